/*
 * Holds the card style and spacing for a song collection list. The m and l presets take their
 * values from a DSTheme, so sizes follow the active theme.
 */
package com.dralanex.home.view.songs.component.collectionList

import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.components.DSCollectionCardStyle
import com.dralanex.designsystem.components.collectionCardL
import com.dralanex.designsystem.components.collectionCardM
import com.dralanex.designsystem.tokens.semantic.DSTheme

data class SongCollectionListStyle(
    val card: DSCollectionCardStyle,
    val bottomSpacing: Dp,
    val endSpacing: Dp,
) {
    companion object {
        /**
         * The medium preset uses the medium card and the same s24 token for both bottom and end
         * spacing.
         */
        fun m(theme: DSTheme) = SongCollectionListStyle(
            card = theme.collectionCardM,
            bottomSpacing = theme.spacing.s24,
            endSpacing = theme.spacing.s24,
        )

        /**
         * The large preset uses the large card, with bottom spacing (s40) larger than end spacing
         * (s32).
         */
        fun l(theme: DSTheme) = SongCollectionListStyle(
            card = theme.collectionCardL,
            bottomSpacing = theme.spacing.s40,
            endSpacing = theme.spacing.s32,
        )
    }
}
