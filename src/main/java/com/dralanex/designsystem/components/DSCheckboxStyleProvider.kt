/*
 * Binds one theme to the checkbox presets, exposing medium and large as properties that call
 * DSCheckboxStyles with that theme on each read.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTheme

class DSCheckboxStyleProvider(
    private val theme: DSTheme
) {
    val medium: DSCheckboxStyle
        get() = DSCheckboxStyles.checkboxMedium(theme)

    val large: DSCheckboxStyle
        get() = DSCheckboxStyles.checkboxLarge(theme)
}
