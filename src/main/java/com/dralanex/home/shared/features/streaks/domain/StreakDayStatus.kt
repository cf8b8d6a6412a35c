/*
 * Day states for a streak; toStreakDayStatus produces only Active and Frozen.
 */
package com.dralanex.home.shared.features.streaks.domain

enum class StreakDayStatus {
    Active,
    Frozen,
    Inactive
}
