package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

/**
 * Paleta de color de la tarjeta de canción.
 */
data class DSSongCardColors(
    val cardBackground: Color,
    val cardBackgroundPressed: Color,
    val cardBorder: Color,
    val titleDefault: Color,
    val titleDisabled: Color,
    val artistDefault: Color,
    val artistDisabled: Color,
    val favoriteSelected: Color,
    val favoriteUnselected: Color,
    val progressTrack: Color,
    val progressFill: Color,
    val premiumIcon: Color
)
