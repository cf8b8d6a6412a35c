/*
 * Reports each update-prompt button press to the host as a user-interaction tracking event. It
 * runs after the updater has handled the action and looks only at the action.
 */
package com.dralanex.home.shared.features.updateForcer

import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.tracking.userInteraction.UserInteractionEvents

internal class UpdateForcerTrackingInterceptor(
    private val hostInterface: HostInterface,
) : Interceptor<UpdateForcerState, UpdateForcerAction, UpdateForcerEffect> {
    override fun afterUpdate(
        inputState: UpdateForcerState,
        outputState: UpdateForcerState,
        inputAction: UpdateForcerAction,
        outputEffects: List<UpdateForcerEffect>,
    ) {
        // This when is used as an expression, so it must cover every action; a new action needs
        // its own branch here.
        val ui: UserInteractionEvents = when (inputAction) {
            UpdateForcerAction.UpdateNowPressed -> {
                UserInteractionEvents.UpdateForcerUpdateNowButtonPressed()
            }
            UpdateForcerAction.CancelPressed -> {
                UserInteractionEvents.UpdateForcerCancelButtonPressed()
            }
        }

        // The event is sent as a map.
        hostInterface.trackEvent(ui.asMap, false)
    }
}
