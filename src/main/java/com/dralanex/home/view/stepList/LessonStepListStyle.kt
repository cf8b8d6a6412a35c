/*
 * Holds the sizes, paddings and component styles for a list of lesson steps at three size tiers.
 * Each tier is built by a companion factory that reads header, spacing and button styles from a
 * DSTheme and mixes them with fixed dp values. The result is an immutable value that callers pass
 * around instead of reading the theme themselves.
 */
package com.dralanex.home.view.stepList

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.DSHeroHeaderContentStyle
import com.dralanex.designsystem.components.DSHeroHeaderStyle
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.headerContent
import com.dralanex.designsystem.components.heroHeader
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * As a data class it compares by value and supports copy, so a caller can adjust one field of a
 * tier without rebuilding it.
 */
data class LessonStepListStyle(
    val heroHeader: DSHeroHeaderStyle,
    val heroHeaderContent: DSHeroHeaderContentStyle,
    val imageSize: DpSize,
    val titleSectionBottomPadding: Dp,
    val stepRowHeight: Dp,
    val nextButtonTopPadding: Dp,
    val nextButtonBottomPadding: Dp,
    val nextButtonTrailingPadding: Dp,
    val pebbleHeight: Dp,
    val nextButtonStyle: DSButtonStyle,
    val highlightedNextButtonStyle: DSButtonStyle
){
    /**
     * There is no shared state here; each factory call builds a new instance from the theme it is
     * given.
     */
    companion object{
        /**
         * Here the top and trailing button paddings are fixed dp literals, while the l and xl
         * tiers take theme spacing tokens. The image keeps a width-to-height ratio of about
         * 2.75:1, the same as the larger tiers.
         */
        fun m(theme: DSTheme) =
            LessonStepListStyle(
                heroHeader = theme.heroHeader.m,
                heroHeaderContent = theme.headerContent.m,
                imageSize = DpSize(width = 303.dp, height = 110.dp),
                titleSectionBottomPadding = theme.spacing.s8,
                stepRowHeight = 74.dp,
                nextButtonTopPadding = 20.dp,
                nextButtonBottomPadding = theme.spacing.s16,
                nextButtonTrailingPadding = 40.dp,
                pebbleHeight = 102.dp,
                nextButtonStyle = theme.button.secondaryMedium,
                highlightedNextButtonStyle = theme.button.primaryMedium
            )

        /**
         * This tier uses the same padding and row-height values as xl. It differs from xl in its
         * header styles, image size and pebble height, and it keeps medium buttons.
         */
        fun l(theme: DSTheme) =
            LessonStepListStyle(
                heroHeader = theme.heroHeader.l,
                heroHeaderContent = theme.headerContent.l,
                imageSize = DpSize(width = 385.dp, height = 140.dp),
                titleSectionBottomPadding = theme.spacing.s24,
                stepRowHeight = 96.dp,
                nextButtonTopPadding = theme.spacing.s40,
                nextButtonBottomPadding = theme.spacing.s40,
                nextButtonTrailingPadding = theme.spacing.s40,
                pebbleHeight = 185.dp,
                nextButtonStyle = theme.button.secondaryMedium,
                highlightedNextButtonStyle = theme.button.primaryMedium
            )

        /**
         * This is the only tier that uses large button styles. Its 606 by 220 image is exactly
         * twice the m tier's 303 by 110.
         */
        fun xl(theme: DSTheme) =
            LessonStepListStyle(
                heroHeader = theme.heroHeader.xl,
                heroHeaderContent = theme.headerContent.xl,
                imageSize = DpSize(width = 606.dp, height = 220.dp),
                titleSectionBottomPadding = theme.spacing.s24,
                stepRowHeight = 96.dp,
                nextButtonTopPadding = theme.spacing.s40,
                nextButtonBottomPadding = theme.spacing.s40,
                nextButtonTrailingPadding = theme.spacing.s40,
                pebbleHeight = 246.dp,
                nextButtonStyle = theme.button.secondaryLarge,
                highlightedNextButtonStyle = theme.button.primaryLarge
            )
    }
}
