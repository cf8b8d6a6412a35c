package com.dralanex.home.shared.features.streaks

/**
 * Which illustration the streak screen displays.
 */
enum class StreakIllustrationKind { FirstDay, PlayedTodayMascot, PlayedTodayGeneric, NotPlayedToday }
