/*
 * Defines the level selector's sizing in three tiers, each built by copying the next smaller tier
 * and overriding fields, so anything a tier omits is inherited: xl takes columnSpacing and column
 * from l, and l starts from m.
 */
package com.dralanex.home.view.songs.levelSelector

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.view.songs.component.filters.SongFilterHeaderStyle

internal data class LevelSelectorStyle(
    val pebbleHeight: Dp,
    val columnSpacing: Dp,
    val headerGap: Dp,
    val header: SongFilterHeaderStyle,
    val column: LevelColumnStyle,
    val subtitle: CurrentLevelSubtitleStyle,
) {
    companion object {
        /**
         * Base tier; pebbleHeight is a fixed 200dp rather than a theme spacing token, so it does
         * not follow the theme's spacing scale.
         */
        fun m(theme: DSTheme) = LevelSelectorStyle(
            pebbleHeight = 200.dp,
            columnSpacing = theme.spacing.s24,
            headerGap = theme.spacing.s24,
            header = SongFilterHeaderStyle.m(theme),
            column = LevelColumnStyle.m(theme),
            subtitle = CurrentLevelSubtitleStyle.m(theme),
        )

        /**
         * Overrides all six fields, so no value from m survives here; copying m only anchors the
         * tier chain.
         */
        fun l(theme: DSTheme) = m(theme).copy(
            pebbleHeight = 240.dp,
            columnSpacing = theme.spacing.s48,
            headerGap = theme.spacing.s56,
            header = SongFilterHeaderStyle.l(theme),
            column = LevelColumnStyle.l(theme),
            subtitle = CurrentLevelSubtitleStyle.l(theme),
        )

        // Keeps the large column spacing and column style
        fun xl(theme: DSTheme) = l(theme).copy(
            pebbleHeight = 400.dp,
            headerGap = theme.spacing.s72,
            header = SongFilterHeaderStyle.xl(theme),
            subtitle = CurrentLevelSubtitleStyle.xl(theme),
        )
    }
}
