/*
 * Gathers the colors, text styles, spacings, paddings and three button styles that an error-state
 * layout needs, so a single value carries its whole appearance.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * As a data class, copy() can change one field and keep the rest.
 */
data class DSErrorStateStyle(
    val colors: DSErrorStateColors,
    val illustrationSize: Dp,
    val titleStyle: DSTextStyle,
    val descriptionStyle: DSTextStyle,
    val detailStyle: DSTextStyle,
    val titleTopSpacing: Dp,
    val descriptionTopSpacing: Dp,
    val detailTopSpacing: Dp,
    val retryTopSpacing: Dp,
    val actionSpacing: Dp,
    val contentHorizontalPadding: Dp,
    val bottomPadding: Dp,
    val retryButtonStyle: DSButtonStyle,
    val retryButtonMinWidth: Dp,
    val secondaryActionStyle: DSButtonStyle,
    val backButtonStyle: DSButtonStyle,
    val backButtonPadding: Dp
)
