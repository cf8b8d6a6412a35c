/*
 * Draws one step's status marker for a vertical step list: a white, elevated circle centred over a
 * vertical line in the completion colour. Middle steps draw the line across the full row height,
 * while the first and last steps start or end it at the row's centre. Inside the circle, a
 * finished step shows a completed icon and any other step shows the given drawable, tinted with
 * the theme's secondary colour.
 */
package com.dralanex.home.view.stepList.components

import com.dralanex.home.preview.HomePreviewComponent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import com.dralanex.designsystem.components.DSCompletedIcon
import com.dralanex.designsystem.modifiers.dsElevation
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.view.service.HomePreview
import org.jetbrains.compose.resources.DrawableResource

@Composable
internal fun StepStatusView(
    modifier: Modifier,
    icon: DrawableResource,
    style: LessonStepViewStyle,
    isFirstStep: Boolean,
    isLastStep: Boolean,
    isFinished: Boolean,
) {

    val theme = LocalDSTheme.current
    val completionColor = theme.colors.feedbackProgressCompletion
    val density = LocalDensity.current
    // DrawScope takes stroke widths in pixels, so the width is converted once here. It is also a
    // remember key, so a change in density or style rebuilds the drawing lambda.
    val progressLineWidthPx = with(density) { style.progressLineWidth.toPx() }

    // Vertical progress line; the first step starts it at the center, the last step ends it there.
    val drawVerticalLine: DrawScope.() -> Unit =
        remember(isFirstStep, isLastStep, completionColor, progressLineWidthPx) {
            {
                // Half the width puts the line under the circle, because the outer Box centres its
                // content.
                val x = size.width / 2
                // For example, in an 80px-tall first row the line runs from y=40 to y=80, so
                // nothing is drawn above the first circle.
                val startY = when (isFirstStep) {
                    true -> center.y
                    false -> 0f
                }
                val endY = when (isLastStep) {
                    true -> center.y
                    false -> size.height
                }

                // A square cap extends each end by half the stroke width, so the lines of
                // neighbouring rows overlap instead of leaving a seam.
                drawLine(
                    color = completionColor,
                    start = Offset(x, startY),
                    end = Offset(x, endY),
                    strokeWidth = progressLineWidthPx,
                    cap = StrokeCap.Square
                )
            }
        }

    // drawBehind paints before the children, so the circle is drawn on top of the line.
    Box(
        modifier = modifier
            .drawBehind(drawVerticalLine),
        contentAlignment = Alignment.Center
    ) {
        // The opaque white fill hides the part of the line that passes behind the circle.
        Box(
            modifier = Modifier
                .size(style.circleSize)
                .dsElevation(
                    elevation = theme.effects.elevation1,
                    shape = CircleShape,
                )
                .background(
                    color = Color.White,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // When the step is finished, the icon parameter is not shown.
            if (isFinished) {
                DSCompletedIcon(
                    modifier = Modifier
                        .dsElevation(
                            elevation = theme.effects.elevation1,
                            shape = CircleShape,
                        ),
                    style = style.completedIconStyle
                )
            } else {
                HomeSVGView(
                    modifier = Modifier.size(style.iconSize),
                    svg = icon,
                    colorFilter = ColorFilter.tint(
                        theme.colors.secondary80
                    ),
                )
            }
        }
    }
}

@HomePreviewComponent
@Composable
private fun StepStatusViewPreview() {
    HomePreview {
    }
}
