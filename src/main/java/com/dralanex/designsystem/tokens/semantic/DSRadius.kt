package com.dralanex.designsystem.tokens.semantic

import androidx.compose.ui.unit.Dp

/**
 * Semantic radius tokens.
 */
data class DSRadius(
    val badge: Dp,
    val buttonCTA: Dp,
    val buttonFloating: Dp,
    val buttonSelect: Dp,
    val cardSurface: Dp,
    val categorySelectorButton: Dp,
    val checkbox: Dp,
    val circularObject: Dp,
    val collectionsSurface: Dp,
    val filterButton: Dp,
    val imageGeneric: Dp,
    val imageRound: Dp,
    val imageRounded: Dp,
    val inputField: Dp,
    val modal: Dp,
    val progressBar: Dp,
    val radioButton: Dp,
    val tag: Dp,
    val tagActivityStats: Dp,
    val trainerMenuControl: Dp,
    val welcomeScreenPanelL: Dp,
    val welcomeScreenPanelM: Dp,
)
