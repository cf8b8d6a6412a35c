/*
 * Collects the Dp sizes a text field lays out with, such as height, paddings, icon gaps and icon
 * size, as one immutable value.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.Dp

public data class DSTextFieldDimensions(
    public val height: Dp,
    public val horizontalPadding: Dp,
    public val verticalPadding: Dp,
    public val leadingIconSpacing: Dp,
    public val trailingIconSpacing: Dp,
    public val helperTextsPadding: Dp,
    public val iconSize: Dp,
)
