/*
 * Builds the hero header size presets from theme spacing, typography and button tokens. Each
 * preset is a fresh DSHeroHeaderStyle, and all three share one color set.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTheme

internal object DSHeroHeaderStyles {
  /**
   * The compact preset has 16dp-scale padding, an 18dp icon, labelXS and titleS text, and is sized
   * for a small secondary button.
   */
  fun m(theme: DSTheme): DSHeroHeaderStyle =
    DSHeroHeaderStyle(
      backNavVerticalPadding = theme.spacing.s16,
      backNavLeadingPadding = theme.spacing.s16,
      contentLeadingPadding = theme.spacing.s16,
      contentLeadingExtra = theme.spacing.s4,
      contentTrailingPadding = theme.spacing.s32,
      backNavToContentSpacing = theme.spacing.s24,
      backIconToLabelSpacing = theme.spacing.s8,
      backIconSize = 18.dp,
      backLabelStyle = theme.typography.labelXS,
      collapsedTitleStyle = theme.typography.titleS,
      collapsedVerticalSpacing = theme.spacing.s12,
      collapsedAccessoryHeight = DSButtonStyles.secondarySmall(theme).minHeight,
      colors = heroHeaderColors(theme),
    )

  /**
   * Compared with m, this preset has wider leading padding, a taller back row, a 24dp icon and
   * larger type, and it fits a medium secondary button.
   */
  fun l(theme: DSTheme): DSHeroHeaderStyle =
    DSHeroHeaderStyle(
      backNavVerticalPadding = theme.spacing.s24,
      backNavLeadingPadding = theme.spacing.s32,
      contentLeadingPadding = theme.spacing.s32,
      contentLeadingExtra = theme.spacing.s4,
      contentTrailingPadding = theme.spacing.s32,
      backNavToContentSpacing = theme.spacing.s32,
      backIconToLabelSpacing = theme.spacing.s8,
      backIconSize = 24.dp,
      backLabelStyle = theme.typography.labelL,
      collapsedTitleStyle = theme.typography.titleL,
      collapsedVerticalSpacing = theme.spacing.s12,
      collapsedAccessoryHeight = DSButtonStyles.secondaryMedium(theme).minHeight,
      colors = heroHeaderColors(theme),
    )

  /**
   * This preset currently has the same values as l field for field, so any change meant for both
   * must be made twice.
   */
  fun xl(theme: DSTheme): DSHeroHeaderStyle =
    DSHeroHeaderStyle(
      backNavVerticalPadding = theme.spacing.s24,
      backNavLeadingPadding = theme.spacing.s32,
      contentLeadingPadding = theme.spacing.s32,
      contentLeadingExtra = theme.spacing.s4,
      contentTrailingPadding = theme.spacing.s32,
      backNavToContentSpacing = theme.spacing.s32,
      backIconToLabelSpacing = theme.spacing.s8,
      backIconSize = 24.dp,
      backLabelStyle = theme.typography.labelL,
      collapsedTitleStyle = theme.typography.titleL,
      collapsedVerticalSpacing = theme.spacing.s12,
      collapsedAccessoryHeight = DSButtonStyles.secondaryMedium(theme).minHeight,
      colors = heroHeaderColors(theme),
    )

  /**
   * Passes textPrimary into both positional color slots, so these presets give the two parts no
   * separate colors.
   */
  private fun heroHeaderColors(theme: DSTheme): DSHeroHeaderColors =
    DSHeroHeaderColors(
      theme.colors.textPrimary,
      theme.colors.textPrimary,
    )
}
