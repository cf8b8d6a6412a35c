/*
 * Binds DSBackButtonStyles to one DSTheme; each getter builds a fresh style on every read, with
 * nothing cached.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSBackButtonStyleProvider(private val theme: DSTheme) {
    val small get() = DSBackButtonStyles.backSmall(theme)
    val medium get() = DSBackButtonStyles.backMedium(theme)
    val large get() = DSBackButtonStyles.backLarge(theme)
}
