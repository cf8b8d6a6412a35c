/*
 * Builds page indicator styles from a theme. Both sizes use the primary text color for the active
 * dot, and that same color at 0.4 alpha and 0.8 scale for inactive dots.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSPageIndicatorStyles {
  private const val INACTIVE_ALPHA = 0.4f
  private const val INACTIVE_SCALE = 0.8f

  fun medium(theme: DSTheme): DSPageIndicatorStyle {
    return DSPageIndicatorStyle(
      dotSize = 8.dp,
      spacing = theme.spacing.s8,
      activeColor = theme.colors.textPrimary,
      inactiveColor = theme.colors.textPrimary.copy(alpha = INACTIVE_ALPHA),
      inactiveScale = INACTIVE_SCALE,
    )
  }

  /**
   * Differs from medium only in its 10 dp dot and s12 spacing.
   */
  fun large(theme: DSTheme): DSPageIndicatorStyle {
    return DSPageIndicatorStyle(
      dotSize = 10.dp,
      spacing = theme.spacing.s12,
      activeColor = theme.colors.textPrimary,
      inactiveColor = theme.colors.textPrimary.copy(alpha = INACTIVE_ALPHA),
      inactiveScale = INACTIVE_SCALE,
    )
  }
}
