/*
 * Carries one checkbox's enabled and disabled colors plus its minimum size, padding and icon frame
 * size, filled in by DSCheckboxStyles.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

data class DSCheckboxStyle(
    val backgroundColor: Color,
    val borderColor: Color,
    val disabledBackgroundColor: Color,
    val disabledBorderColor: Color,

    val minHeight: Dp,
    val minWidth: Dp,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val iconFrameSize: Dp,
)
