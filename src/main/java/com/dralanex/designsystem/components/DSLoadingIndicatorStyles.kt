package com.dralanex.designsystem.components

import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Namespace for the three loading-indicator sizes, each a fully-resolved [DSLoadingIndicatorStyle]
 * (size + stroke + accent). The accent is the primary colour.
 *
 * Prefer [DSLoadingIndicatorStyleProvider], which maps a usage to one of these sizes.
 */
object DSLoadingIndicatorStyles {
  /** 20 dp spinner with a 2 dp stroke, primary colour. */
  fun m(theme: DSTheme) = DSLoadingIndicatorStyle(
    size = 20.dp,
    strokeWidth = 2.dp,
    tint = theme.colors.primary100,
  )

  /** 30 dp spinner with a 3 dp stroke. */
  fun l(theme: DSTheme) = DSLoadingIndicatorStyle(
    size = 30.dp,
    strokeWidth = 3.dp,
    tint = theme.colors.primary100,
  )

  /** 40 dp spinner with a 4 dp stroke. */
  fun xl(theme: DSTheme) = DSLoadingIndicatorStyle(
    size = 40.dp,
    strokeWidth = 4.dp,
    tint = theme.colors.primary100,
  )
}
