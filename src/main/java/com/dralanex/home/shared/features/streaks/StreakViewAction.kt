/*
 * Defines the events the streak screen handles, covering user presses, retries and the result of
 * loading a streak.
 */
package com.dralanex.home.shared.features.streaks

import com.dralanex.home.shared.features.streaks.domain.Streak

sealed class StreakViewAction {
    data object ScreenShown : StreakViewAction()
    data object ClosePressed : StreakViewAction()
    data object ContinuePressed : StreakViewAction()
    data object Retry : StreakViewAction()
    data class Loaded(val viewData: StreakViewData, val streak: Streak) : StreakViewAction()
    /**
     * A failure carries its own title and retry label text along with the error.
     */
    data class LoadFailed(
        val error: Throwable,
        val title: String,
        val retryLabel: String,
    ) : StreakViewAction()
}
