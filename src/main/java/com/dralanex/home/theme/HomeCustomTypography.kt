/*
 * Bundles a font family with named text styles for titles, buttons, paragraphs, links and
 * descriptions into one immutable value.
 */
package com.dralanex.home.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * As a data class, variants come from copy, and two instances are equal only when every field
 * matches.
 */
data class HomeCustomTypography(
    val fontFamily: FontFamily,
    val titleXL: TextStyle,
    val titleL: TextStyle,
    val titleM: TextStyle,
    val titleS: TextStyle,
    val titleXS: TextStyle,
    val buttonL: TextStyle,
    val buttonM: TextStyle,
    val buttonS: TextStyle,
    val paragraphXL: TextStyle,
    val paragraphL: TextStyle,
    val paragraphM: TextStyle,
    val paragraphS: TextStyle,
    val paragraphXS: TextStyle,
    val linkL: TextStyle,
    val linkM: TextStyle,
    val link: TextStyle,
    val description: TextStyle,
)
