/*
 * Builds a streak-day style for each size from a theme. Each function fixes the circle and flame
 * icon sizes in dp and reads every colour, the corner radius and the number text style from the
 * theme. The three sizes differ only in those two dimensions and, for XL, the text style. Colours
 * and the 4 dp indicator spacing are repeated in each function, so changing one means editing all
 * three.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Pure factory functions that produce a [DSStreakDayStyle]
 * for a given [DSTheme], one per [DSStreakDaySize].
 */
internal object DSStreakDayStyles {

    /**
     * Medium: a 56 dp circle with a 36 dp flame, about 64% of the circle. Inactive days use
     * secondary5, while current inactive, active and frozen days all share secondary0.
     */
    fun m(theme: DSTheme): DSStreakDayStyle = DSStreakDayStyle(
        circleSize = 56.dp,
        flameIconSize = 36.dp,
        currentDayIndicator = indicator(theme),
        currentDayIndicatorSpacing = 4.dp,
        inactiveCircleBackground = theme.colors.secondary5,
        currentDayInactiveCircleBackground = theme.colors.secondary0,
        activeCircleBackground = theme.colors.secondary0,
        frozenCircleBackground = theme.colors.secondary0,
        inactiveNumberColor = theme.colors.secondary100,
        radius = theme.radius.circularObject,
        numberTextStyle = theme.typography.titleXS,
    )

    /**
     * Large: a 72 dp circle with a 46 dp flame, using the same colours and titleXS text as medium.
     */
    fun l(theme: DSTheme): DSStreakDayStyle = DSStreakDayStyle(
        circleSize = 72.dp,
        flameIconSize = 46.dp,
        currentDayIndicator = indicator(theme),
        currentDayIndicatorSpacing = 4.dp,
        inactiveCircleBackground = theme.colors.secondary5,
        currentDayInactiveCircleBackground = theme.colors.secondary0,
        activeCircleBackground = theme.colors.secondary0,
        frozenCircleBackground = theme.colors.secondary0,
        inactiveNumberColor = theme.colors.secondary100,
        radius = theme.radius.circularObject,
        numberTextStyle = theme.typography.titleXS,
    )

    /**
     * Extra large: an 84 dp circle with a 52 dp flame. It is the only size that uses titleS for
     * the day number.
     */
    fun xl(theme: DSTheme): DSStreakDayStyle = DSStreakDayStyle(
        circleSize = 84.dp,
        flameIconSize = 52.dp,
        currentDayIndicator = indicator(theme),
        currentDayIndicatorSpacing = 4.dp,
        inactiveCircleBackground = theme.colors.secondary5,
        currentDayInactiveCircleBackground = theme.colors.secondary0,
        activeCircleBackground = theme.colors.secondary0,
        frozenCircleBackground = theme.colors.secondary0,
        inactiveNumberColor = theme.colors.secondary100,
        radius = theme.radius.circularObject,
        numberTextStyle = theme.typography.titleS,
    )

    /**
     * All three sizes share this indicator, so its 8 dp dot stays the same however large the
     * circle is.
     */
    private fun indicator(theme: DSTheme) = DSStreakDayIndicatorStyle(
        width = 8.dp,
        height = 8.dp,
        color = theme.colors.primary100,
    )
}
