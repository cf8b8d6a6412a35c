/*
 * Builds the collection card presets from a theme. Colors, corner radius and title padding come
 * from theme tokens, while card, title and cover sizes are fixed dp values.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSCollectionCardStyles {
    /**
     * Both presets share the white title color, the pressed background and the collections corner
     * radius.
     */
    fun medium(theme: DSTheme): DSCollectionCardStyle =
        DSCollectionCardStyle(
            titleColor = theme.colors.textWhite,
            pressedBackgroundColor = theme.colors.backgroundSurfaceCardPressed,
            titleStyle = theme.typography.labelS,
            cornerRadius = theme.radius.collectionsSurface,
            width = 208.dp,
            height = 80.dp,
            titleWidth = 132.dp,
            titleLeadingPadding = theme.spacing.s8,
            imageCoverWidth = 106.dp,
            maxTitleLines = 2
        )

    /**
     * Compared with medium, this preset uses a larger label style, wider leading padding and
     * bigger card and cover sizes. It keeps the same 132 dp title width and two-line limit.
     */
    fun large(theme: DSTheme): DSCollectionCardStyle =
        DSCollectionCardStyle(
            titleColor = theme.colors.textWhite,
            pressedBackgroundColor = theme.colors.backgroundSurfaceCardPressed,
            titleStyle = theme.typography.labelM,
            cornerRadius = theme.radius.collectionsSurface,
            width = 298.dp,
            height = 112.dp,
            titleWidth = 132.dp,
            titleLeadingPadding = theme.spacing.s16,
            imageCoverWidth = 150.dp,
            maxTitleLines = 2
        )
}
