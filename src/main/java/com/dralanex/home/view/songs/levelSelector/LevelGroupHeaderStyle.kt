/*
 * Holds a level group header's indicator size, icon-to-title gap and title text style in M and L
 * sizes. L copies M, so iconTitleSpacing stays theme.spacing.s8 in both.
 */
package com.dralanex.home.view.songs.levelSelector

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme

internal data class LevelGroupHeaderStyle(
    val indicatorSize: Dp,
    val iconTitleSpacing: Dp,
    val titleStyle: DSTextStyle,
) {
  companion object {
    /**
     * indicatorSize is a fixed 16.dp rather than a theme token, so it ignores theme spacing.
     */
    fun m(theme: DSTheme): LevelGroupHeaderStyle =
        LevelGroupHeaderStyle(
            indicatorSize = 16.dp,
            iconTitleSpacing = theme.spacing.s8,
            titleStyle = theme.typography.labelS,
        )

    /**
     * The title goes from labelS straight to labelXL, and the indicator grows to 24.dp.
     */
    fun l(theme: DSTheme): LevelGroupHeaderStyle =
        m(theme).copy(
            indicatorSize = 24.dp,
            titleStyle = theme.typography.labelXL,
        )
  }
}
