/*
 * Wraps one Compose color for a text field icon in a data class.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

public data class DSTextFieldIconStyle(
    public val color: Color,
)
