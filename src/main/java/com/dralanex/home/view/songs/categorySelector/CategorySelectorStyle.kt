/*
 * Collects the sizes, spacing and text and button styles for the category selector at three preset
 * sizes, each built from the theme's spacing and typography tokens. The l preset copies m and xl
 * copies l, each overriding fields, so any field a larger preset leaves out keeps the smaller
 * preset's value.
 */
package com.dralanex.home.view.songs.categorySelector

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSFilterButtonExpandedStyle
import com.dralanex.designsystem.components.filterButtonExpandedL
import com.dralanex.designsystem.components.filterButtonExpandedM
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.view.songs.component.filters.SongFilterHeaderStyle

/**
 * Being a data class gives the copy() call that the l and xl presets use to derive from a smaller
 * preset.
 */
data class CategorySelectorStyle(
    val pebbleHeight: Dp,
    val gridSpacing: Dp,
    val sidePadding: Dp,
    val headerGap: Dp,
    val subtitle: DSTextStyle,
    val button: DSFilterButtonExpandedStyle,
    val header: SongFilterHeaderStyle
) {
    companion object {

        /**
         * Only pebbleHeight is a fixed value (200.dp); every other field comes from the given
         * theme, so the same preset follows theme changes.
         */
        fun m(theme: DSTheme) = CategorySelectorStyle(
            pebbleHeight = 200.dp,
            gridSpacing = theme.spacing.s8,
            sidePadding = theme.spacing.s16,
            headerGap = theme.spacing.s32,
            subtitle = theme.typography.bodyS,
            button = theme.filterButtonExpandedM,
            header = SongFilterHeaderStyle.m(theme)
        )

        /**
         * Every field is overridden here, so m only serves as the starting object and none of its
         * values survive into l.
         */
        fun l(theme: DSTheme) = m(theme).copy(
            pebbleHeight = 240.dp,
            gridSpacing = theme.spacing.s16,
            sidePadding = theme.spacing.s40,
            headerGap = theme.spacing.s56,
            subtitle = theme.typography.bodyM,
            button = theme.filterButtonExpandedL,
            header = SongFilterHeaderStyle.l(theme)
        )

        // Keeps the large button style
        fun xl(theme: DSTheme) = l(theme).copy(
            pebbleHeight = 400.dp,
            gridSpacing = theme.spacing.s24,
            sidePadding = theme.spacing.s80,
            headerGap = theme.spacing.s72,
            subtitle = theme.typography.bodyL,
            header = SongFilterHeaderStyle.xl(theme)
        )
    }
}
