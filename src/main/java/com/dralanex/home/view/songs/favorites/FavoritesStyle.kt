/*
 * Gathers the hero header, header content, song list, background pebble width and empty-state
 * styles for the favorites screen into one value for each of three size steps. The factories
 * chain: l copies m and xl copies l, so each larger step starts from the one below and only the
 * fields it names change.
 */
package com.dralanex.home.view.songs.favorites

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSHeroHeaderContentStyle
import com.dralanex.designsystem.components.DSHeroHeaderStyle
import com.dralanex.designsystem.components.headerContent
import com.dralanex.designsystem.components.heroHeader
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.view.songs.component.SongLessonListStyle

internal data class FavoritesStyle(
    val heroHeader: DSHeroHeaderStyle,
    val heroHeaderContent: DSHeroHeaderContentStyle,
    val songList: SongLessonListStyle,
    val backgroundPebbleWidth: Dp,
    val emptyState: FavoritesEmptyStateStyle,
) {
    companion object {
        fun m(theme: DSTheme): FavoritesStyle = FavoritesStyle(
            heroHeader = theme.heroHeader.m,
            heroHeaderContent = theme.headerContent.m,
            songList = SongLessonListStyle.m(theme),
            backgroundPebbleWidth = 230.dp,
            emptyState = FavoritesEmptyStateStyle.mobile(theme)
        )

        /**
         * Names every field, so nothing is kept from m; the empty state moves to the tablet
         * variant here.
         */
        fun l(theme: DSTheme): FavoritesStyle = m(theme).copy(
            heroHeader = theme.heroHeader.l,
            heroHeaderContent = theme.headerContent.l,
            songList = SongLessonListStyle.l(theme),
            backgroundPebbleWidth = 237.dp,
            emptyState = FavoritesEmptyStateStyle.tablet(theme)
        )

        /**
         * Leaves emptyState unset, so xl reuses l's tablet empty state, while the pebble width
         * nearly doubles from 237 to 465 dp.
         */
        fun xl(theme: DSTheme): FavoritesStyle = l(theme).copy(
            heroHeader = theme.heroHeader.xl,
            heroHeaderContent = theme.headerContent.xl,
            songList = SongLessonListStyle.xl(theme),
            backgroundPebbleWidth = 465.dp
        )
    }
}
