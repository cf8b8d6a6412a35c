/*
 * Exposes one style per size; each getter rebuilds its style from the held theme on every read by
 * delegating to DSStreakDayStyles.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Builds [DSStreakDayStyle] instances from the active [DSTheme].
 */
class DSStreakDayStyleProvider(
    private val theme: DSTheme,
) {
    val m: DSStreakDayStyle get() = DSStreakDayStyles.m(theme)

    val l: DSStreakDayStyle get() = DSStreakDayStyles.l(theme)

    val xl: DSStreakDayStyle get() = DSStreakDayStyles.xl(theme)
}
