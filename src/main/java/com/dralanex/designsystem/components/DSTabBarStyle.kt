/*
 * Bundles the colors, label text style and dp measurements that a tab bar draws with into one
 * immutable value.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * Only indicatorWidth (2 dp) and bumpSize (13 dp) have defaults, so every other field must be
 * passed.
 */
data class DSTabBarStyle(
    val backgroundColor: Color,
    val activeIndicatorColor: Color,
    val labelColor: Color,
    val highlightedLabelColor: Color,
    val labelStyle: DSTextStyle,
    val tabSpacing: Dp,
    val iconHeight: Dp,
    val iconLabelSpacing: Dp,
    val indicatorStartPadding: Dp,
    val indicatorWidth: Dp = 2.dp,
    val indicatorCornerRadius: Dp,
    val bumpSize: Dp = 13.dp,
    val contentWidth: Dp,
)
