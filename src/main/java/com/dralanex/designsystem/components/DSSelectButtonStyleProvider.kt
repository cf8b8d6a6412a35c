package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * Bundle type-safe de estilos del botón de selección.
 *
 * Se resuelve a un objeto [DSSelectButtonStyle] concreto a través de sus
 * accesores (medium, large).
 */
class DSSelectButtonStyleProvider(private val theme: DSTheme) {

    /**
     * Built anew on every read, so it always reflects the current theme's tokens.
     */
    val medium: DSSelectButtonStyle
        get() = DSSelectButtonStyles.selectButtonMedium(theme)

    val large: DSSelectButtonStyle
        get() = DSSelectButtonStyles.selectButtonLarge(theme)
}
