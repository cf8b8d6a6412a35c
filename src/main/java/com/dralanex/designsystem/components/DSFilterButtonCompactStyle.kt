/*
 * Describes how a compact filter button looks: colours come in plain and selected pairs, alongside
 * a text style, height, padding, item spacing, icon sizes and corner radius.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * As a data class it supports copy, so a variant can change a single token.
 */
data class DSFilterButtonCompactStyle(
    val backgroundColor: Color,
    val selectedBackgroundColor: Color,
    val borderColor: Color,
    val selectedBorderColor: Color,
    val textColor: Color,
    val selectedTextColor: Color,
    val iconColor: Color,
    val selectedIconColor: Color,
    val textStyle: DSTextStyle,
    val height: Dp,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val itemSpacing: Dp,
    val selectedItemSpacing: Dp,
    val expandIconSize: Dp,
    val closeIconSize: Dp,
    val cornerRadius: Dp,
)
