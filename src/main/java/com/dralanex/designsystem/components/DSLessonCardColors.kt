/*
 * Holds the nine colors a lesson card uses, including a pressed background, disabled text, and the
 * progress track and fill.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

data class DSLessonCardColors(
    val cardBackground: Color,
    val cardBackgroundPressed: Color,
    val cardBorder: Color,
    val lessonNumberColor: Color,
    val lessonTitleColor: Color,
    val disabledTextColor: Color,
    val progressTrack: Color,
    val progressFill: Color,
    val premiumIconColor: Color
)
