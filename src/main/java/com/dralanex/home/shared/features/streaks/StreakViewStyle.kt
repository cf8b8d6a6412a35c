/*
 * Collects every size, gap, text style and button style of the streak screen into one immutable
 * value, with three factories that fill it from a DSTheme at medium, large and extra-large scale.
 * Most gaps and paddings are read from the theme's spacing scale, while the illustration size and
 * the freeze icon size are fixed dp values. Nested title, day row and freeze row styles hold the
 * settings for each section, and rememberStreakViewStyle picks one factory's result by height
 * breakpoint.
 */
package com.dralanex.home.shared.features.streaks

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.DSStreakDaySize
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Being a data class, two styles built from equal theme values compare equal, and copy can change
 * one field of a preset without rebuilding the rest.
 */
data class StreakViewStyle(
    val horizontalPadding: Dp,
    val topPadding: Dp,
    val bottomPadding: Dp,
    val illustrationWidth: Dp,
    val illustrationHeight: Dp,
    val illustrationContentGap: Dp,
    val titleDaysGap: Dp,
    val daysFreezeGap: Dp,
    val title: StreakTitleStyle,
    val dayRow: StreakDayRowStyle,
    val freezeRow: StreakFreezeRowStyle,
    val ctaButton: DSButtonStyle,
) {
    /**
     * rememberStreakViewStyle passes all three presets to byHeightBreakpoint, so every call builds
     * the m, l and xl styles before one is chosen.
     */
    companion object {
        /**
         * The medium preset has the tightest spacing: the horizontal and bottom paddings are both
         * s16, against s80 and s40 in the larger presets. Its illustration is 200 by 213 dp, a
         * height-to-width ratio of about 1.065, which the other presets nearly keep (340/320 and
         * 370/348, both about 1.063).
         */
        fun m(theme: DSTheme) = StreakViewStyle(
            horizontalPadding = theme.spacing.s16,
            topPadding = theme.spacing.s40,
            bottomPadding = theme.spacing.s16,
            illustrationWidth = 200.dp,
            illustrationHeight = 213.dp,
            illustrationContentGap = theme.spacing.s32,
            titleDaysGap = theme.spacing.s40,
            daysFreezeGap = theme.spacing.s16,
            title = StreakTitleStyle(
                titleStyle = theme.typography.headlineS,
                subtitleStyle = theme.typography.bodyM,
                titleSubtitleSpacing = theme.spacing.s16,
            ),
            dayRow = StreakDayRowStyle(
                daySize = DSStreakDaySize.M,
                daySpacing = theme.spacing.s8,
            ),
            freezeRow = StreakFreezeRowStyle(
                iconSize = 24.dp,
                counterIconSpacing = theme.spacing.s4,
                sectionSpacing = theme.spacing.s16,
                counterStyle = theme.typography.labelXS,
                explanationStyle = theme.typography.bodyS,
            ),
            ctaButton = theme.button.primaryMedium,
        )

        /**
         * Differs from xl only in the illustration size (320 by 340 dp), the headlineL title and
         * the L day size; all paddings, gaps and freeze row settings are the same.
         */
        fun l(theme: DSTheme) = StreakViewStyle(
            horizontalPadding = theme.spacing.s80,
            topPadding = theme.spacing.s40,
            bottomPadding = theme.spacing.s40,
            illustrationWidth = 320.dp,
            illustrationHeight = 340.dp,
            illustrationContentGap = theme.spacing.s40,
            titleDaysGap = theme.spacing.s64,
            daysFreezeGap = theme.spacing.s24,
            title = StreakTitleStyle(
                titleStyle = theme.typography.headlineL,
                subtitleStyle = theme.typography.bodyXL,
                titleSubtitleSpacing = theme.spacing.s24,
            ),
            dayRow = StreakDayRowStyle(
                daySize = DSStreakDaySize.L,
                daySpacing = theme.spacing.s16,
            ),
            freezeRow = StreakFreezeRowStyle(
                iconSize = 32.dp,
                counterIconSpacing = theme.spacing.s4,
                sectionSpacing = theme.spacing.s16,
                counterStyle = theme.typography.labelS,
                explanationStyle = theme.typography.bodyL,
            ),
            ctaButton = theme.button.primaryLarge,
        )

        /**
         * Only the illustration, the title style and the day size grow beyond the large preset.
         */
        fun xl(theme: DSTheme) = StreakViewStyle(
            horizontalPadding = theme.spacing.s80,
            topPadding = theme.spacing.s40,
            bottomPadding = theme.spacing.s40,
            illustrationWidth = 348.dp,
            illustrationHeight = 370.dp,
            illustrationContentGap = theme.spacing.s40,
            titleDaysGap = theme.spacing.s64,
            daysFreezeGap = theme.spacing.s24,
            title = StreakTitleStyle(
                titleStyle = theme.typography.headlineXL,
                subtitleStyle = theme.typography.bodyXL,
                titleSubtitleSpacing = theme.spacing.s24,
            ),
            dayRow = StreakDayRowStyle(
                daySize = DSStreakDaySize.XL,
                daySpacing = theme.spacing.s16,
            ),
            freezeRow = StreakFreezeRowStyle(
                iconSize = 32.dp,
                counterIconSpacing = theme.spacing.s4,
                sectionSpacing = theme.spacing.s16,
                counterStyle = theme.typography.labelS,
                explanationStyle = theme.typography.bodyL,
            ),
            ctaButton = theme.button.primaryLarge,
        )
    }

}
