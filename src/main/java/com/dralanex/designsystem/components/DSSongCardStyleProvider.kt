/*
 * Hands out song card styles built from one fixed theme.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSSongCardStyleProvider(private val theme: DSTheme) {
    /**
     * Each read calls DSSongCardStyles again, so nothing is cached.
     */
    val m: DSSongCardStyle get() = DSSongCardStyles.m(theme)
    val l: DSSongCardStyle get() = DSSongCardStyles.l(theme)
}
