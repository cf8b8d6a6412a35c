/*
 * Holds the sizes and colors for a lesson step view, offered as three presets built from a design
 * theme. Each preset takes its spacing, hand colors and completed-icon style from the DSTheme
 * passed in, and fixes the circle, progress line and hand dimensions itself. A caller picks a
 * preset through the companion factories.
 */
package com.dralanex.home.view.stepList.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSCompletedIconStyle
import com.dralanex.designsystem.components.completedIconM
import com.dralanex.designsystem.components.completedIconS
import com.dralanex.designsystem.tokens.semantic.DSTheme

data class LessonStepViewStyle(
    val circleSize: Dp,
    val progressLineWidth: Dp,
    val handsHeight: Dp,
    val handsSpacing: Dp,
    val stepToTitleSpacing: Dp,
    val activeHandColor: Color,
    val inactiveHandColor: Color,
    val completedIconStyle: DSCompletedIconStyle,
) {
    /**
     * Recomputed from circleSize on each read as two thirds of it, so 42.dp gives 28.dp, 60.dp
     * gives 40.dp and 66.dp gives 44.dp.
     */
    val iconSize: Dp
        get() = circleSize * (2f / 3f)

    companion object {
        fun m(theme: DSTheme) =
            LessonStepViewStyle(
                circleSize = 42.dp,
                progressLineWidth = 2.dp,
                handsHeight = 30.dp,
                handsSpacing = theme.spacing.s4,
                stepToTitleSpacing = theme.spacing.s12,
                activeHandColor = theme.colors.secondary80,
                inactiveHandColor = theme.colors.secondary20,
                completedIconStyle = theme.completedIconM,
            )

        // l and xl differ only in circle size (60 vs 66) and hands height (46 vs 50). Both resize
        // the small completed icon to 40.dp, where m uses the medium icon unchanged.
        fun l(theme: DSTheme) =
            LessonStepViewStyle(
                circleSize = 60.dp,
                progressLineWidth = 4.dp,
                handsHeight = 46.dp,
                handsSpacing = theme.spacing.s4,
                stepToTitleSpacing = theme.spacing.s24,
                activeHandColor = theme.colors.secondary80,
                inactiveHandColor = theme.colors.secondary20,
                completedIconStyle = theme.completedIconS.copy(size = 40.dp),
            )

        fun xl(theme: DSTheme) =
            LessonStepViewStyle(
                circleSize = 66.dp,
                progressLineWidth = 4.dp,
                handsHeight = 50.dp,
                handsSpacing = theme.spacing.s4,
                stepToTitleSpacing = theme.spacing.s24,
                activeHandColor = theme.colors.secondary80,
                inactiveHandColor = theme.colors.secondary20,
                completedIconStyle = theme.completedIconS.copy(size = 40.dp),
            )
    }
}
