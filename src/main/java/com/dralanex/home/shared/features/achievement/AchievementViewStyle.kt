/*
 * Holds the spacing, illustration size, text styles and button style for the achievement view,
 * built from a DSTheme in three sizes. m uses the medium primary button and smaller text, l widens
 * the padding and enlarges everything, and xl is l with a larger headline.
 */
package com.dralanex.home.shared.features.achievement

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme

internal data class AchievementViewStyle(
    val horizontalPadding: Dp,
    val topPadding: Dp,
    val bottomPadding: Dp,
    val illustrationSize: Dp,
    val illustrationContentGap: Dp,
    val titleBodyGap: Dp,
    val titleStyle: DSTextStyle,
    val bodyStyle: DSTextStyle,
    val ctaButton: DSButtonStyle
) {
    companion object {
        /**
         * The 200.dp illustration size is fixed, while the other spacing values come from the
         * theme's spacing scale, so they follow the theme.
         */
        fun m(theme: DSTheme) = AchievementViewStyle(
            horizontalPadding = theme.spacing.s16,
            topPadding = theme.spacing.s40,
            bottomPadding = theme.spacing.s16,
            illustrationSize = 200.dp,
            illustrationContentGap = theme.spacing.s32,
            titleBodyGap = theme.spacing.s16,
            titleStyle = theme.typography.headlineS,
            bodyStyle = theme.typography.bodyM,
            ctaButton = theme.button.primaryMedium
        )
        /**
         * Bottom padding matches top padding here, unlike in m.
         */
        fun l(theme: DSTheme) = AchievementViewStyle(
            horizontalPadding = theme.spacing.s80,
            topPadding = theme.spacing.s40,
            bottomPadding = theme.spacing.s40,
            illustrationSize = 320.dp,
            illustrationContentGap = theme.spacing.s40,
            titleBodyGap = theme.spacing.s24,
            titleStyle = theme.typography.headlineL,
            bodyStyle = theme.typography.bodyXL,
            ctaButton = theme.button.primaryLarge
        )

        /**
         * Built by copying l, so any change to l also changes xl; only titleStyle differs.
         */
        fun xl(theme: DSTheme): AchievementViewStyle {
            val large = l(theme)
            return large.copy(
                titleStyle = theme.typography.headlineXL
            )
        }
    }
}
