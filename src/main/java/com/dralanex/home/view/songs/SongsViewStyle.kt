/*
 * Builds layout settings for the songs screen in three size tiers from a DSTheme. The tiers are
 * chained: l starts from m and overrides fields with copy, and xl starts from l. A value set in a
 * lower tier therefore carries upward unless a later tier replaces it.
 */
package com.dralanex.home.view.songs

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSSongCardStyle
import com.dralanex.designsystem.components.songCard
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.view.songs.component.categoryList.SongCategoryListStyle
import com.dralanex.home.view.songs.component.collectionList.SongCollectionListStyle
import com.dralanex.home.view.songs.component.filters.SongsViewActionBarStyle

/**
 * Holds paddings, spacing and widths in Dp plus nested component styles; backgroundPebbleWidth is
 * the only value given as a fixed dp rather than a theme spacing token.
 */
internal data class SongsViewStyle(
    val contentStartPadding: Dp,
    val contentEndPadding: Dp,
    val contentVerticalPadding: Dp,
    val gridSpacing: Dp,
    val filterBlockBottomPadding: Dp,
    val backgroundPebbleWidth: Dp,
    val songCard: DSSongCardStyle,
    val actionBar: SongsViewActionBarStyle,
    val categoryList: SongCategoryListStyle,
    val collectionList: SongCollectionListStyle,
    val emptyState: SongsEmptyStateStyle,
) {
    companion object {
        /**
         * Base tier; gridSpacing is set only here, so all three tiers use theme.spacing.s16.
         */
        fun m(theme: DSTheme): SongsViewStyle {
            return SongsViewStyle(
                contentStartPadding = theme.spacing.s40,
                contentEndPadding = theme.spacing.s24,
                contentVerticalPadding = theme.spacing.s16,
                gridSpacing = theme.spacing.s16,
                filterBlockBottomPadding = theme.spacing.s24,
                backgroundPebbleWidth = 230.dp,
                songCard = theme.songCard.m,
                actionBar = SongsViewActionBarStyle.m(theme),
                categoryList = SongCategoryListStyle.m(theme),
                collectionList = SongCollectionListStyle.m(theme),
                emptyState = SongsEmptyStateStyle.mobile(theme),
            )
        }

        /**
         * The empty state switches from the mobile variant used by m to the tablet variant.
         */
        fun l(theme: DSTheme): SongsViewStyle {
            return m(theme).copy(
                contentStartPadding = theme.spacing.s64,
                contentEndPadding = theme.spacing.s40,
                contentVerticalPadding = theme.spacing.s24,
                filterBlockBottomPadding = theme.spacing.s40,
                backgroundPebbleWidth = 237.dp,
                songCard = theme.songCard.l,
                actionBar = SongsViewActionBarStyle.l(theme),
                categoryList = SongCategoryListStyle.l(theme),
                collectionList = SongCollectionListStyle.l(theme),
                emptyState = SongsEmptyStateStyle.tablet(theme),
            )
        }

        /**
         * Inherits l's vertical padding of s24, card and sub-styles; contentStartPadding repeats
         * l's s64, so only the end padding and pebble width change, the width rising from 237 to
         * 465 dp.
         */
        fun xl(theme: DSTheme): SongsViewStyle {
            return l(theme).copy(
                contentStartPadding = theme.spacing.s64,
                contentEndPadding = theme.spacing.s48,
                backgroundPebbleWidth = 465.dp,
            )
        }
    }
}
