package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

import com.dralanex.designsystem.tokens.semantic.DSHeightBreakpoint
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * The resolved loading-indicator styles for one theme, plus the `breakpoint → usage` assignment rules.
 *
 * Usages ask by **usage**, not by size: a full-screen page uses [page]; a small in-component busy
 * state uses [overlay]. [m], [l] and [xl] are the fixed sizes for a usage that doesn't scale.
 *
 * When [groundTint] is set, every resolved style takes it as its colour (see [onScrim]).
 */
class DSLoadingIndicatorStyleProvider(
  private val theme: DSTheme,
  private val groundTint: Color? = null,
) {
  /** Fixed medium size (`.m`). */
  val m: DSLoadingIndicatorStyle get() = ground(DSLoadingIndicatorStyles.m(theme))

  /** Fixed large size (`.l`). */
  val l: DSLoadingIndicatorStyle get() = ground(DSLoadingIndicatorStyles.l(theme))

  /** Fixed extra-large size (`.xl`). */
  val xl: DSLoadingIndicatorStyle get() = ground(DSLoadingIndicatorStyles.xl(theme))

  /**
   * On-scrim variant: the same styles tinted with `textWhite`, for a loader on a colour field.
   */
  val onScrim: DSLoadingIndicatorStyleProvider
    get() = DSLoadingIndicatorStyleProvider(theme, theme.colors.textWhite)

  /**
   * Page-level blocking load sized by [breakpoint]: `.m` → `.l` → `.xl`.
   */
  fun page(breakpoint: DSHeightBreakpoint): DSLoadingIndicatorStyle = breakpoint.select(m, l, xl)

  /**
   * Small in-component busy-state overlay sized by [breakpoint]: `.l` on the smallest breakpoint,
   * `.xl` above it.
   */
  fun overlay(breakpoint: DSHeightBreakpoint): DSLoadingIndicatorStyle = breakpoint.select(l, xl, xl)

  /**
   * Every sized style passes through here, so a set groundTint overrides the primary colour for m,
   * l, xl and therefore for page and overlay too. Only the colour is replaced; size and stroke
   * width stay those of the chosen size, e.g. xl on scrim stays 40 dp with a 4 dp stroke. With no
   * tint the style returns unchanged.
   */
  private fun ground(style: DSLoadingIndicatorStyle): DSLoadingIndicatorStyle =
    if (groundTint != null) style.copy(tint = groundTint) else style
}
