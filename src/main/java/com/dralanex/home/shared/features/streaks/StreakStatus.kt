package com.dralanex.home.shared.features.streaks

/**
 * Coarse state of the streak shown on the streak screen.
 *
 * - [FirstDay]: first day of a streak.
 * - [OngoingPlayedToday]: an ongoing streak, played today.
 * - [OngoingNotPlayedToday]: an ongoing streak, not played today yet.
 */
internal enum class StreakStatus {
    /**
     * Only the ongoing states track whether today has been played yet.
     */
    FirstDay,
    OngoingPlayedToday,
    OngoingNotPlayedToday,
}
