/*
 * Bundles every dimension, spacing, text style, elevation, button, icon and color setting for one
 * course card variant into a single immutable value; resting and pressed states get separate
 * elevation fields, while pressed colors live in the nested colors object.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

import com.dralanex.designsystem.tokens.semantic.DSElevation
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

data class DSCourseCardStyle(
    val size: DpSize,
    val cornerRadius: Dp,
    val borderWidth: Dp,
    val elevation: DSElevation,
    val pressedElevation: DSElevation,
    val imageBumpSize: Dp,
    val contentPadding: Dp,
    val contentGap: Dp,
    val titleStyle: DSTextStyle,
    val progressBarHeight: Dp,
    val progressBarCornerRadius: Dp,
    val buttonStyle: DSButtonStyle,
    val buttonHeight: Dp,
    val completedIconStyle: DSCompletedIconStyle,
    val colors: DSCourseCardColors,
)
