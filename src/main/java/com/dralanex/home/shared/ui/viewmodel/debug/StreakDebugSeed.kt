package com.dralanex.home.shared.ui.viewmodel.debug

/** A hydrated summary seed. */
data class StreakDebugSeed(
    val streakLength: Int,
    val freezesAvailable: Int,
    val hasHigherRecord: Boolean,
    val timezone: String,
    val endingToday: Boolean,
)
