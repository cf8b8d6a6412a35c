/*
 * Binds one theme to the two level tag style sizes.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSLevelTagStyleProvider(
    private val theme: DSTheme,
) {
    /**
     * Getter, not stored: each read builds a fresh style.
     */
    val medium: DSLevelTagStyle
        get() = DSLevelTagStyles.medium(theme)

    val large: DSLevelTagStyle
        get() = DSLevelTagStyles.large(theme)
}
