package com.dralanex.home.shared.features.streaks.domain

/** Drives the home-page streak entry point. */
data class StreakHomeEntry(
    val count: Int,
    val practicedToday: Boolean,
) {
    companion object {
        /**
         * Empty entry: a zero count that was not practiced today.
         */
        val None = StreakHomeEntry(count = 0, practicedToday = false)
    }
}
