/*
 * Groups every Compose color a text field can draw with into one immutable value, with separate
 * disabled, filled, error and active variants beside the base roles.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

/**
 * Being a data class, it compares by value, and copy can change single roles.
 */
public data class DSTextFieldColors(
    public val background: Color,
    public val backgroundDisabled: Color,
    public val border: Color,
    public val borderFilled: Color,
    public val borderDisabled: Color,
    public val error: Color,
    public val text: Color,
    public val textDisabled: Color,
    public val placeholder: Color,
    public val headline: Color,
    public val headlineDisabled: Color,
    public val hintDisabled: Color,
    public val icon: Color,
    public val iconActive: Color,
)
