/*
 * Holds a theme so the compact select button's medium style can be read without passing the theme
 * each time.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Provides default styling for [DSSelectButtonCompact].
 */
class DSSelectButtonCompactStyleProvider(private val theme: DSTheme) {
    /**
     * Delegates to DSSelectButtonCompactStyles.medium on every access; nothing is stored.
     */
    val medium: DSSelectButtonCompactStyle
        get() = DSSelectButtonCompactStyles.medium(theme)
}
