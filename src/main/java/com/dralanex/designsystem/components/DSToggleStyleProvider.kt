/*
 * Gives the medium and large toggle styles for one theme, rebuilt on every read.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSToggleStyleProvider(private val theme: DSTheme) {
    val medium get() = DSToggleStyles.toggleMedium(theme)
    val large get() = DSToggleStyles.toggleLarge(theme)
}
