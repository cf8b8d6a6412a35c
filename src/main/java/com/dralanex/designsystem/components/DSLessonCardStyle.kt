package com.dralanex.designsystem.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import com.dralanex.designsystem.tokens.semantic.DSElevation
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

/**
 * Complete styling specification for lesson cards.
 *
 * Contains all visual properties including dimensions, colors, and styling
 * for each card state.
 *
 * @property minHeight Minimum card height
 * @property maxHeight Maximum card height
 * @property cornerRadius Rounded corner radius
 * @property borderWidth Card border width
 * @property elevation Default elevation level
 * @property pressedElevation Elevation when pressed
 * @property imageHeight Top image area height
 * @property contentPaddingH Horizontal padding for content area
 * @property contentPaddingB Bottom padding for content
 * @property textGap Gap between text elements
 * @property statesGap Gap before button area
 * @property lessonNumberStyle Typography for lesson number
 * @property lessonTitleStyle Typography for lesson title
 * @property progressBarHeight Progress bar height
 * @property progressBarCornerRadius Progress bar corner radius
 * @property buttonStyle Button component styling
 * @property buttonHeight Button height
 * @property premiumIconSize Size of premium frame icon
 * @property completedIconStyle Completed check icon styling
 * @property bumpSize Size of completed state bump
 * @property colors Color scheme for all card states
 */
@Immutable
data class DSLessonCardStyle(
    // === Dimensions ===
    val minHeight: Dp,
    val maxHeight: Dp,
    val cornerRadius: Dp,
    val borderWidth: Dp,
    val elevation: DSElevation,
    val pressedElevation: DSElevation,

    // === Content Layout ===
    val imageHeight: Dp,
    val contentPaddingH: Dp,
    val contentPaddingB: Dp,
    val textGap: Dp,
    val statesGap: Dp,

    // === Typography ===
    val lessonNumberStyle: DSTextStyle,
    val lessonTitleStyle: DSTextStyle,

    // === Progress Bar ===
    val progressBarHeight: Dp,
    val progressBarCornerRadius: Dp,

    // === Button ===
    val buttonStyle: DSButtonStyle,
    val buttonHeight: Dp,

    // === Icons ===
    val premiumIconSize: Dp,
    val completedIconStyle: DSCompletedIconStyle,
    val bumpSize: Dp,

    // === Colors ===
    val colors: DSLessonCardColors,
) {
    /**
     * Card width derived from the max height at a 1:1.05 ratio
     */
    val width: Dp
        get() = maxHeight * 0.95238096f // Inverse of 1.05
}
