/*
 * Binds one theme to the card presets, so callers read medium or large without passing the theme
 * again.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSCardStyleProvider(
    private val theme: DSTheme
) {
    /**
     * A fresh style is built from DSCardStyles on each read; nothing is cached.
     */
    val medium: DSCardStyle
        get() = DSCardStyles.medium(theme)

    val large: DSCardStyle
        get() = DSCardStyles.large(theme)
}
