/*
 * Groups the theme tokens for a song category list: title text, card style, two view-all button
 * styles and two bottom spacings. m reads the medium tokens from a DSTheme, and l copies m and
 * overrides fields for the larger layout.
 */
package com.dralanex.home.view.songs.component.categoryList

import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.DSSongCardStyle
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.songCard
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme

data class SongCategoryListStyle(
    val title: DSTextStyle,
    val card: DSSongCardStyle,
    val titleViewAllButton: DSButtonStyle,
    val viewAllButton: DSButtonStyle,
    val titleBottomSpacing: Dp,
    val listBottomSpacing: Dp,
) {
    companion object {
        fun m(theme: DSTheme) =
            SongCategoryListStyle(
                title = theme.typography.titleL,
                card = theme.songCard.m,
                titleViewAllButton = theme.button.textSmall,
                viewAllButton = theme.button.secondarySmall,
                titleBottomSpacing = theme.spacing.s16,
                listBottomSpacing = theme.spacing.s24,
            )

        /**
         * The copy replaces all six fields, so no value from m remains. A field added later keeps
         * m's value in l unless it is listed here. For example, titleBottomSpacing stays s16,
         * while listBottomSpacing grows from s24 to s40.
         */
        fun l(theme: DSTheme) =
            m(theme).copy(
                title = theme.typography.headlineS,
                card = theme.songCard.l,
                titleViewAllButton = theme.button.textMedium,
                viewAllButton = theme.button.secondaryMedium,
                titleBottomSpacing = theme.spacing.s16,
                listBottomSpacing = theme.spacing.s40,
            )
    }
}
