package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

/**
 * Immutable colour set for [DSHeroHeaderContentStyle].
 *
 * @property textPrimary Primary text colour.
 * @property backIconTint Tint of the back icon.
 */
data class DSHeroHeaderColors(
    val textPrimary: Color,
    val backIconTint: Color,
)
