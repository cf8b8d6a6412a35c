/*
 * Streak snapshot returned by GetStreakUseCase, holding per-day statuses and counters copied from
 * the learner journey's streak summary.
 */
package com.dralanex.home.shared.features.streaks.domain

data class Streak(
    val days: List<StreakDayStatus>,
    val freezesAvailable: Int,
    val activeDayCount: Int,
    val currentLength: Int,
    val practicedToday: Boolean
) {
    companion object {
        const val WINDOW_SIZE = 7
        const val MAX_CURRENT_DAY_POSITION = 4
    }
}
