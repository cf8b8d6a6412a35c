package com.dralanex.home.shared.ui.viewmodel.debug

/** Presets for the streak-forcing debug panel. */
object StreakDebugPresets {
    /** Active-day run lengths. */
    val lengths = listOf(0, 1, 3, 7, 14, 30, 365)

    /** Timezones offered by the panel; the first is the default. */
    val timezones =
        listOf(
            "Etc/UTC",
            "Europe/Berlin",
            "Asia/Kolkata",
            "Asia/Shanghai",
            "Asia/Tokyo",
            "America/Los_Angeles",
            "America/New_York",
        )
}
