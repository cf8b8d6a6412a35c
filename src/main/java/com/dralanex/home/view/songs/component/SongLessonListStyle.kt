/*
 * Holds the card style, spacing and padding for a song lesson list, with three theme-based presets
 * that build on each other: l copies m and overrides five fields, and xl copies l and overrides
 * four.
 */
package com.dralanex.home.view.songs.component

import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.components.DSSongCardStyle
import com.dralanex.designsystem.components.songCard
import com.dralanex.designsystem.tokens.semantic.DSTheme

data class SongLessonListStyle(
    val songCard: DSSongCardStyle,
    val itemSpacing: Dp,
    val startPadding: Dp,
    val endPadding: Dp,
    val bottomPadding: Dp,
    val headerToGridSpacing: Dp,
) {
    companion object {
        fun m(theme: DSTheme): SongLessonListStyle =
            SongLessonListStyle(
                songCard = theme.songCard.m,
                itemSpacing = theme.spacing.s16,
                startPadding = theme.spacing.s40,
                endPadding = theme.spacing.s40,
                bottomPadding = theme.spacing.s16,
                headerToGridSpacing = theme.spacing.s32,
            )

        /**
         * bottomPadding is not overridden here, so it stays theme.spacing.s16 from m.
         */
        fun l(theme: DSTheme): SongLessonListStyle {
            val medium = m(theme)
            return medium.copy(
                songCard = theme.songCard.l,
                itemSpacing = theme.spacing.s24,
                startPadding = theme.spacing.s56,
                endPadding = theme.spacing.s56,
                headerToGridSpacing = theme.spacing.s56,
            )
        }

        /**
         * songCard and bottomPadding carry over from l, so xl uses theme.songCard.l and
         * spacing.s16; start and end padding stay equal in every preset.
         */
        fun xl(theme: DSTheme): SongLessonListStyle {
            val large = l(theme)
            return large.copy(
                itemSpacing = theme.spacing.s32,
                startPadding = theme.spacing.s64,
                endPadding = theme.spacing.s64,
                headerToGridSpacing = theme.spacing.s80,
            )
        }
    }
}
