/*
 * Stacks a title above a subtitle in a full-width column, with both texts in the theme's
 * secondary200 colour. The text styles and the gap between the texts come from the
 * StreakTitleStyle passed in.
 */
package com.dralanex.home.shared.features.streaks.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.features.streaks.StreakTitleStyle

@Composable
internal fun StreakTitle(
  title: String,
  subtitle: String,
  style: StreakTitleStyle,
  modifier: Modifier = Modifier,
) {
  val theme = LocalDSTheme.current

  // spacedBy puts titleSubtitleSpacing only between the two texts, not above the title or below
  // the subtitle.
  Column(
    modifier = modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(style.titleSubtitleSpacing),
  ) {
    DSText(
      text = title,
      modifier = Modifier.fillMaxWidth(),
      color = theme.colors.secondary200,
      style = style.titleStyle,
    )
    DSText(
      text = subtitle,
      modifier = Modifier.fillMaxWidth(),
      color = theme.colors.secondary200,
      style = style.subtitleStyle,
    )
  }
}
