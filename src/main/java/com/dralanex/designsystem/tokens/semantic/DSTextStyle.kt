/*
 * Describes one text style; font family and weight have defaults, while size and line height must
 * be supplied.
 */
package com.dralanex.designsystem.tokens.semantic

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

data class DSTextStyle(
    val fontFamily: DSFontFamily = DSFontFamily.Primary,
    val fontWeight: FontWeight = FontWeight.Normal,
    val fontSize: TextUnit,
    val lineHeight: TextUnit,
)
