/*
 * Sends a streak analytics event to the host after the home state update that handles a streak
 * button press. It takes the count and highlight flag from the state before the action was
 * applied. It sends nothing for other actions or when that state has no streak button.
 */
package com.dralanex.home.shared.ui.viewmodel.home.tracking

import com.dralanex.home.shared.features.streaks.tracking.StreakTrackingEvents
import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.ui.viewmodel.home.HomeAction
import com.dralanex.home.shared.ui.viewmodel.home.HomeEffect
import com.dralanex.home.shared.ui.viewmodel.home.HomeViewState

internal class HomeStreakTrackingInterceptor(
    private val hostInterface: HostInterface = KoinDeps.hostInterface,
) : Interceptor<HomeViewState, HomeAction, HomeEffect> {

    override fun afterUpdate(
        inputState: HomeViewState,
        outputState: HomeViewState,
        inputAction: HomeAction,
        outputEffects: List<HomeEffect>,
    ) {
        if (inputAction != HomeAction.StreakButtonPressed) return
        // Using inputState means the event records the button as the user saw it when pressing it.
        val streakButton = inputState.streakButton ?: return

        hostInterface.trackEvent(
            StreakTrackingEvents.HomeButtonClicked(
                count = streakButton.count,
                isHighlighted = streakButton.isHighlighted,
            ).asMap,
            false,
        )
    }
}
