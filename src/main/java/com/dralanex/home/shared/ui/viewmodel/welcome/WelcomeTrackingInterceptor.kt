/*
 * Reports an analytics event to the host after each welcome update, tracking only the
 * start-playing action and leaving state and effects untouched.
 */
package com.dralanex.home.shared.ui.viewmodel.welcome

import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents

/**
 * Intercepts welcome actions for analytics tracking.
 */
class WelcomeTrackingInterceptor(private val hostInterface: HostInterface) :
  Interceptor<WelcomeState, WelcomeAction, WelcomeEffect> {

  override fun afterUpdate(
    inputState: WelcomeState,
    outputState: WelcomeState,
    inputAction: WelcomeAction,
    outputEffects: List<WelcomeEffect>,
  ) {
    when (inputAction) {
      // The event fires without checking inputState or outputState, so the consent flags do not
      // gate it.
      WelcomeAction.StartPlaying ->
        hostInterface.trackEvent(
          UserInteractionEvents.WelcomeStartNowButtonPressed().asMap,
          fromTrainer = false,
        )
      else -> Unit
    }
  }
}
