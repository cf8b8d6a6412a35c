/*
 * Binds one theme to the three link style sizes.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSLinkStyleProvider(private val theme: DSTheme) {
    /**
     * Computed on each read, so every access gets a new style object from DSLinkStyles.
     */
    val small: DSLinkStyle
        get() = DSLinkStyles.linkSmall(theme)

    val medium: DSLinkStyle
        get() = DSLinkStyles.linkMedium(theme)

    val large: DSLinkStyle
        get() = DSLinkStyles.linkLarge(theme)
}
