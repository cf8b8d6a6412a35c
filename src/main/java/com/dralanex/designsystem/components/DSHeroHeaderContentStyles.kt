/*
 * Maps a DSTheme onto hero header content styles for three sizes and builds a new style on every
 * call. Colours and button top padding are the same in all three sizes.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSHeroHeaderContentStyles {

    /**
     * Smallest size: body S text, title L, ring overlay M and tighter gaps (s4 between sections,
     * s8 to the title). It passes s24 for buttonTopPadding instead of the 0 dp default.
     */
    fun m(theme: DSTheme): DSHeroHeaderContentStyle =
        DSHeroHeaderContentStyle(
            aboveTitleStyle = theme.typography.bodyS,
            verticalSpacing = theme.spacing.s4,
            progressToTitleSpacing = theme.spacing.s8,
            progressRingStyle = theme.progress.ringOverlayM,
            titleStyle = theme.typography.titleL,
            descriptionStyle = theme.typography.bodyS,
            colors = DSHeroHeaderColors(
                textPrimary = theme.colors.textPrimary,
                backIconTint = theme.colors.textPrimary,
            ),
            buttonTopPadding = theme.spacing.s24,
        )

    /**
     * Steps each token up from m: body S to body L, title L to headline S, gaps from s4/s8 to
     * s8/s12, and ring overlay M to L.
     */
    fun l(theme: DSTheme): DSHeroHeaderContentStyle =
        DSHeroHeaderContentStyle(
            aboveTitleStyle = theme.typography.bodyL,
            verticalSpacing = theme.spacing.s8,
            progressToTitleSpacing = theme.spacing.s12,
            progressRingStyle = theme.progress.ringOverlayL,
            titleStyle = theme.typography.headlineS,
            descriptionStyle = theme.typography.bodyL,
            colors = DSHeroHeaderColors(
                textPrimary = theme.colors.textPrimary,
                backIconTint = theme.colors.textPrimary,
            ),
            buttonTopPadding = theme.spacing.s24,
        )

    /**
     * Passes exactly the same tokens as l, so an XL header looks like an L header. A change meant
     * for both sizes must be made in both functions.
     */
    fun xl(theme: DSTheme): DSHeroHeaderContentStyle =
        DSHeroHeaderContentStyle(
            aboveTitleStyle = theme.typography.bodyL,
            verticalSpacing = theme.spacing.s8,
            progressToTitleSpacing = theme.spacing.s12,
            progressRingStyle = theme.progress.ringOverlayL,
            titleStyle = theme.typography.headlineS,
            descriptionStyle = theme.typography.bodyL,
            colors = DSHeroHeaderColors(
                textPrimary = theme.colors.textPrimary,
                backIconTint = theme.colors.textPrimary,
            ),
            buttonTopPadding = theme.spacing.s24,
        )
}
