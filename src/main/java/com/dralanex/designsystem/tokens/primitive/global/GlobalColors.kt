/*
 * Raw ARGB color primitives; opacity0 has a zero alpha byte, so it draws fully transparent.
 */
package com.dralanex.designsystem.tokens.primitive.global

import androidx.compose.ui.graphics.Color

object GlobalColors {
    val globalWhite = Color(0xFFFFFFFF)
    val opacity0 = Color(0x0095E5B4)
}
