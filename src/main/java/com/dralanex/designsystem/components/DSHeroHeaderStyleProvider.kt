/*
 * Exposes the three hero header size presets for one theme.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSHeroHeaderStyleProvider(
  private val theme: DSTheme,
) {
  /**
   * Each read builds a new style from the held theme.
   */
  val m: DSHeroHeaderStyle
    get() = DSHeroHeaderStyles.m(theme)

  val l: DSHeroHeaderStyle
    get() = DSHeroHeaderStyles.l(theme)

  val xl: DSHeroHeaderStyle
    get() = DSHeroHeaderStyles.xl(theme)
}
