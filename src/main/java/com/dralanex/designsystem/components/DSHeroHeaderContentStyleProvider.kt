/*
 * Holds one DSTheme for the hero header styles; each read of m, l or xl rebuilds its style from
 * that theme.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSHeroHeaderContentStyleProvider(private val theme: DSTheme) {
    val m: DSHeroHeaderContentStyle get() = DSHeroHeaderContentStyles.m(theme)
    val l: DSHeroHeaderContentStyle get() = DSHeroHeaderContentStyles.l(theme)
    val xl: DSHeroHeaderContentStyle get() = DSHeroHeaderContentStyles.xl(theme)
}
