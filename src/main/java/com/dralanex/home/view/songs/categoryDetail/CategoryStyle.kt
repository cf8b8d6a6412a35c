/*
 * Builds size-tiered style bundles for the song category detail screen, pairing theme hero-header
 * and header-content styles with a song list style and a background pebble width. Each tier is a
 * factory taking the theme, and tiers chain: l copies m and xl copies l.
 */
package com.dralanex.home.view.songs.categoryDetail

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSHeroHeaderContentStyle
import com.dralanex.designsystem.components.DSHeroHeaderStyle
import com.dralanex.designsystem.components.headerContent
import com.dralanex.designsystem.components.heroHeader
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.view.songs.component.SongLessonListStyle

internal data class CategoryStyle(
    val heroHeader: DSHeroHeaderStyle,
    val heroHeaderContent: DSHeroHeaderContentStyle,
    val songList: SongLessonListStyle,
    val backgroundPebbleWidth: Dp,
) {
    companion object {
        /**
         * The base tier takes the medium variants from the theme and fixes the pebble width at
         * 230.dp.
         */
        fun m(theme: DSTheme) = CategoryStyle(
            heroHeader = theme.heroHeader.m,
            heroHeaderContent = theme.headerContent.m,
            songList = SongLessonListStyle.m(theme),
            backgroundPebbleWidth = 230.dp,
        )

        // Larger sizes build on the next smaller one.
        fun l(theme: DSTheme) = m(theme)
            .copy(
                heroHeader = theme.heroHeader.l,
                heroHeaderContent = theme.headerContent.l,
                songList = SongLessonListStyle.l(theme),
                backgroundPebbleWidth = 237.dp,
            )

        /**
         * xl overrides all four fields again, so its result never depends on what l or m set. The
         * pebble width nearly doubles here, 465.dp against 237.dp for l.
         */
        fun xl(theme: DSTheme) = l(theme)
            .copy(
                heroHeader = theme.heroHeader.xl,
                heroHeaderContent = theme.headerContent.xl,
                songList = SongLessonListStyle.xl(theme),
                backgroundPebbleWidth = 465.dp,
            )
    }
}
