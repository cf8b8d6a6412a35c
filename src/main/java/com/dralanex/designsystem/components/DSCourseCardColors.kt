/*
 * Groups the seven colors a course card uses, including a separate background for the pressed
 * state.
 */
package com.dralanex.designsystem.components

import androidx.compose.ui.graphics.Color

data class DSCourseCardColors(
    val cardBackground: Color,
    val cardBackgroundPressed: Color,
    val cardBorder: Color,
    val titleColor: Color,
    val progressTrack: Color,
    val progressFill: Color,
    val iconColor: Color,
)
