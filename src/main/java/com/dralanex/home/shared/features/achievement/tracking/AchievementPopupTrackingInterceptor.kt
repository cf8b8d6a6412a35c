/*
 * Reports achievement popup analytics to the host after each popup state update. A Continue press
 * is tracked against the achievement shown before the update, and any change of the shown
 * achievement is tracked as a new popup shown. Both events go through hostInterface.trackEvent
 * with the fromTrainer flag set at construction.
 */
package com.dralanex.home.shared.features.achievement.tracking

import com.dralanex.home.shared.features.achievement.AchievementPopupViewAction
import com.dralanex.home.shared.features.achievement.AchievementPopupViewEffect
import com.dralanex.home.shared.features.achievement.AchievementPopupViewState
import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface

class AchievementPopupTrackingInterceptor(
    private val hostInterface: HostInterface,
    private val fromTrainer: Boolean,
) : Interceptor<AchievementPopupViewState, AchievementPopupViewAction, AchievementPopupViewEffect> {

    override fun afterUpdate(
        inputState: AchievementPopupViewState,
        outputState: AchievementPopupViewState,
        inputAction: AchievementPopupViewAction,
        outputEffects: List<AchievementPopupViewEffect>,
    ) {
        // inputState, not outputState, holds the achievement that was on screen when Continue was
        // pressed.
        if (inputAction is AchievementPopupViewAction.ContinuePressed) {
            trackContinue(inputState)
        }

        // Slugs are compared, not whole states, so updates that keep the same achievement send no
        // shown event. Leaving the Ready state makes the slug null, and trackShown then sends
        // nothing.
        if (outputState.currentSlug != inputState.currentSlug) {
            trackShown(outputState)
        }
    }

    private fun trackShown(state: AchievementPopupViewState) {
        val slug = state.currentSlug ?: return
        track(AchievementTrackingEvents.PopupShown(slug))
    }

    private fun trackContinue(state: AchievementPopupViewState) {
        val slug = state.currentSlug ?: return
        track(AchievementTrackingEvents.PopupButtonClicked(AchievementTrackingEvents.Button.Continue, slug))
    }

    private fun track(event: AchievementTrackingEvents) = hostInterface.trackEvent(event.asMap, fromTrainer)
}
