/*
 * Turns a loaded streak into a page-visit analytics event and sends it to the host. The event is
 * tagged with the page this interceptor was built for, and the fromTrainer flag is passed through
 * unchanged.
 */
package com.dralanex.home.shared.features.streaks.tracking

import com.dralanex.home.shared.features.streaks.StreakViewAction
import com.dralanex.home.shared.features.streaks.StreakViewEffect
import com.dralanex.home.shared.features.streaks.StreakViewState
import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface

/**
 * Dispatches streak analytics. [StreakTrackingEvents.PageVisited] is emitted here from
 * [Interceptor.afterUpdate] when the streak model arrives.
 */
internal class StreakTrackingInterceptor(
    private val hostInterface: HostInterface,
    private val page: StreakTrackingEvents.Page,
    private val fromTrainer: Boolean,
) : Interceptor<StreakViewState, StreakViewAction, StreakViewEffect> {

    /**
     * Runs after each update. Only the incoming action matters here, so both states and the
     * effects are ignored.
     */
    override fun afterUpdate(
        inputState: StreakViewState,
        outputState: StreakViewState,
        inputAction: StreakViewAction,
        outputEffects: List<StreakViewEffect>,
    ) {
        // Any action other than Loaded returns early, so one event fires per Loaded action rather
        // than per state change.
        val streak = (inputAction as? StreakViewAction.Loaded)?.streak ?: return
        hostInterface.trackEvent(StreakTrackingEvents.PageVisited(
            page = page,
            currentStreak = streak.activeDayCount,
            availableFreezes = streak.freezesAvailable,
        ).asMap, fromTrainer)
    }
}
