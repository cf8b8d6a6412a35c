/*
 * Binds one theme and rebuilds the medium or large preset from DSTextFieldStyles on every property
 * read, since the getters cache nothing.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSTextFieldStyleProvider(private val theme: DSTheme) {
    val medium get() = DSTextFieldStyles.medium(theme = theme)
    val large get() = DSTextFieldStyles.large(theme = theme)
}
