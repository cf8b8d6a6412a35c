package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.tokens.semantic.DSElevation
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * Clase que contiene todos los tokens de color y medidas necesarios
 * para pintar el botón de selección.
 */
data class DSSelectButtonStyle(
    val backgroundColor: Color,
    val pressedBackgroundColor: Color,
    val borderColor: Color,
    val borderWidth: Dp,
    val textColor: Color,
    val labelStyle: DSTextStyle,
    val subtextStyle: DSTextStyle,
    val minHeight: Dp,
    val padding: Dp,
    val imageSpacing: Dp,
    val textSpacing: Dp,
    val shadowElevation: DSElevation,
    val shape: Shape,
)
