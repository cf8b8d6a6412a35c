/*
 * Returns the m, l and xl error-state styles for the stored theme; each getter calls
 * DSErrorStateStyles on every read and keeps no cached copy.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSErrorStateStyleProvider(private val theme: DSTheme) {
    val m: DSErrorStateStyle
        get() = DSErrorStateStyles.m(theme)
    val l: DSErrorStateStyle
        get() = DSErrorStateStyles.l(theme)
    val xl: DSErrorStateStyle
        get() = DSErrorStateStyles.xl(theme)
}
