/*
 * Groups the item spacing, header spacing, filter-button style and group-header style for a column
 * of levels into M and L sizes taken from a DSTheme. Each size pairs with the
 * LevelGroupHeaderStyle factory of the same name.
 */
package com.dralanex.home.view.songs.levelSelector

import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.components.DSFilterButtonExpandedStyle
import com.dralanex.designsystem.components.filterButtonExpandedL
import com.dralanex.designsystem.components.filterButtonExpandedM
import com.dralanex.designsystem.tokens.semantic.DSTheme

internal data class LevelColumnStyle(
    val itemSpacing: Dp,
    val headerSpacing: Dp,
    val button: DSFilterButtonExpandedStyle,
    val groupHeader: LevelGroupHeaderStyle,
) {
  companion object {
    /**
     * At this size, items are s8 apart and headers get s16.
     */
    fun m(theme: DSTheme): LevelColumnStyle =
        LevelColumnStyle(
            itemSpacing = theme.spacing.s8,
            headerSpacing = theme.spacing.s16,
            button = theme.filterButtonExpandedM,
            groupHeader = LevelGroupHeaderStyle.m(theme),
        )

    /**
     * Overrides all four fields, so none of m's values survive the copy. A field added to the
     * class later would keep m's value unless it is overridden here.
     */
    fun l(theme: DSTheme): LevelColumnStyle =
        m(theme).copy(
            itemSpacing = theme.spacing.s16,
            headerSpacing = theme.spacing.s24,
            button = theme.filterButtonExpandedL,
            groupHeader = LevelGroupHeaderStyle.l(theme),
        )
  }
}
