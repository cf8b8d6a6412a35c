/*
 * The streak screen's states are not started, loading, ready with display data and dismiss mode,
 * or failed.
 */
package com.dralanex.home.shared.features.streaks

sealed class StreakViewState {
    data object Initial : StreakViewState()

    data object Loading : StreakViewState()

    data class Ready(
        val streak: StreakViewData,
        val dismissMode: StreakDismissMode,
    ) : StreakViewState()

    /**
     * Holds the cause alongside the title and retry label to show.
     */
    data class Error(
        val error: Throwable,
        val title: String,
        val retryLabel: String,
    ) : StreakViewState()
}
