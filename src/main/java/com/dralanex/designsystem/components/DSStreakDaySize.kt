package com.dralanex.designsystem.components

/**
 * Available sizes for [DSStreakDay].
 */
enum class DSStreakDaySize { M, L, XL }
