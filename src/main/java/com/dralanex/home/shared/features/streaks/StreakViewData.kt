package com.dralanex.home.shared.features.streaks

/**
 * Screen content delivered through Loaded, paired there with the domain Streak.
 */
internal data class StreakViewData(
    val days: List<StreakDayViewData>,
    val freezesAvailable: Int,
    val illustration: StreakIllustrationKind,
    val title: String,
    val subtitle: String,
    val freezeExplanation: String,
    val continueLabel: String,
    val celebrate: Boolean,
)
