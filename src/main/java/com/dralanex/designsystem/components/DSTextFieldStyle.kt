/*
 * Bundles a text field's colors, dimensions and three text styles into one data class, so the
 * large preset can copy the medium one.
 */
package com.dralanex.designsystem.components

import com.dralanex.designsystem.tokens.semantic.DSTextStyle

data class DSTextFieldStyle(
    val colors: DSTextFieldColors,
    val dimensions: DSTextFieldDimensions,

    val textStyle: DSTextStyle,
    val headlineStyle: DSTextStyle,
    val hintStyle: DSTextStyle,
)
