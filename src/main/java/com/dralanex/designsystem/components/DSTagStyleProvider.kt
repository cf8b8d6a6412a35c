/*
 * Gives named tag styles bound to one theme. Each property read builds its style again through
 * DSTagStyles.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSTagStyleProvider internal constructor(
    private val theme: DSTheme,
) {
    val newSmall: DSTagStyle
        get() = DSTagStyles.newSmall(theme)

    val newLarge: DSTagStyle
        get() = DSTagStyles.newLarge(theme)
}
