/*
 * Groups the background, text and illustration-tint colors for one error-state appearance.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

data class DSErrorStateColors(
    val background: Color,
    val title: Color,
    val description: Color,
    val detail: Color,
    val illustrationTint: Color
)
