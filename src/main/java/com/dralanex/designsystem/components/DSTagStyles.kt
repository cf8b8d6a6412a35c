/*
 * Builds tag styles from a theme's color, typography, spacing and radius tokens. The two variants
 * share every value except the text style.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSTagStyles {
    fun newSmall(theme: DSTheme): DSTagStyle = DSTagStyle(
        backgroundColor = theme.colors.backgroundSurfaceTagNew,
        textColor = theme.colors.textWhite,
        textStyle = theme.typography.label2XS,
        horizontalPadding = theme.spacing.s8,
        verticalPadding = theme.spacing.s2,
        cornerRadius = theme.radius.tag,
    )

    /**
     * Differs from newSmall only in using labelXS instead of label2XS typography, so the size
     * changes through the text alone.
     */
    fun newLarge(theme: DSTheme): DSTagStyle = DSTagStyle(
        backgroundColor = theme.colors.backgroundSurfaceTagNew,
        textColor = theme.colors.textWhite,
        textStyle = theme.typography.labelXS,
        horizontalPadding = theme.spacing.s8,
        verticalPadding = theme.spacing.s2,
        cornerRadius = theme.radius.tag,
    )
}
