/*
 * Bundles a current-level subtitle's spacing with two text styles, one for the prefix and one for
 * the value, in three sizes read from a DSTheme. Each larger size copies the next smaller one, so
 * spacing stays theme.spacing.s4 in all three.
 */
package com.dralanex.home.view.songs.levelSelector

import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import com.dralanex.designsystem.tokens.semantic.DSTheme

internal data class CurrentLevelSubtitleStyle(
    val spacing: Dp,
    val prefix: DSTextStyle,
    val value: DSTextStyle,
) {
  companion object {
    /**
     * Base size: the prefix uses body typography and the value uses label typography, both at S.
     */
    fun m(theme: DSTheme): CurrentLevelSubtitleStyle =
        CurrentLevelSubtitleStyle(
            spacing = theme.spacing.s4,
            prefix = theme.typography.bodyS,
            value = theme.typography.labelS,
        )

    fun l(theme: DSTheme): CurrentLevelSubtitleStyle =
        m(theme).copy(
            prefix = theme.typography.bodyM,
            value = theme.typography.labelM,
        )

    /**
     * Builds on l, which builds on m, so a change to m's spacing reaches all three sizes.
     */
    fun xl(theme: DSTheme): CurrentLevelSubtitleStyle =
        l(theme).copy(
            prefix = theme.typography.bodyL,
            value = theme.typography.labelL,
        )
  }
}
