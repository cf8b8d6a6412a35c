/*
 * Holds just one color per role, without the disabled, filled or active variants that the full
 * color set carries.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

public data class DSTextFieldResolvedColors(
    public val background: Color,
    public val border: Color,
    public val text: Color,
    public val headline: Color,
    public val hint: Color,
    public val icon: Color,
)
