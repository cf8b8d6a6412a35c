/*
 * Binds one theme to DSRadioButtonStyles, rebuilding the medium or large style on each property
 * read.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSRadioButtonStyleProvider(private val theme: DSTheme) {
    val medium: DSRadioButtonStyle
        get() = DSRadioButtonStyles.medium(theme)

    val large: DSRadioButtonStyle
        get() = DSRadioButtonStyles.large(theme)
}
