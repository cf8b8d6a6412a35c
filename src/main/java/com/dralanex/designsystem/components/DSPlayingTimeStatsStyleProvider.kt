/*
 * Binds a theme to the six style variants so callers can read them as properties, and each
 * property forwards to DSPlayingTimeStatsStyles with the stored theme.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSPlayingTimeStatsStyleProvider(private val theme: DSTheme) {
    /**
     * Each property is a getter, so every read builds a new style from the theme instead of
     * returning a cached one.
     */
    val default: DSPlayingTimeStatsStyle get() = DSPlayingTimeStatsStyles.default(theme)
    val M: DSPlayingTimeStatsStyle get() = DSPlayingTimeStatsStyles.M(theme)
    val L: DSPlayingTimeStatsStyle get() = DSPlayingTimeStatsStyles.L(theme)
    val successDefault: DSPlayingTimeStatsStyle get() = DSPlayingTimeStatsStyles.successDefault(theme)
    val successM: DSPlayingTimeStatsStyle get() = DSPlayingTimeStatsStyles.successM(theme)
    val successL: DSPlayingTimeStatsStyle get() = DSPlayingTimeStatsStyles.successL(theme)
}
