/*
 * Draws a circular progress ring: a full 360° track in the background color, then an arc in the
 * line color from the start angle that sweeps the progress times 360°. The lambda overload does
 * all the drawing, and the getProgress lambda is read only inside the draw block, at draw time.
 * The Float overload adds progress semantics, wraps the value in a remembered lambda and delegates
 * to the lambda overload. The draw block is remembered on its inputs, so drawBehind gets the same
 * lambda until one of them changes.
 */
package com.dralanex.home.component.progress

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import com.dralanex.home.view.service.compositionlocal.getDeviceInfoService
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.dralanex.home.shared.ui.viewconfig.common.CircularBorderProgressViewConfig
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview

/**
 * implementation of progress inside a border with a view
 *
 * @param modifier layout instructions
 * @param config configuration for displaying
 * @param getProgress progress where progress is normalized between (0.0 and 1.0)
 */
@Composable
fun CircularBorderProgressView(
    modifier: Modifier = Modifier,
    config: CircularBorderProgressViewConfig,
    getProgress: () -> Float,
) {
    // The converted colors act as remember keys, so a config color change rebuilds the draw
    // lambda.
    val backgroundColor = config.backgroundColor.toColor()
    val lineColor = config.lineColor.toColor()
    // Kept in dp units for the padding below, while the stroke uses the pixel value.
    val lineWidth = config.lineWidth
    // Converts dp to pixels using the current density; for example, a width of 4 at density 2
    // gives an 8px stroke.
    val lineWidthPx = with(LocalDensity.current) { config.lineWidth.dp.toPx() }
    // In degrees, following drawArc, where 0 points right and angles grow clockwise.
    val startAngle = config.startAngle

    // drawBehind optimization
    val onDraw: DrawScope.() -> Unit = remember(
        backgroundColor,
        startAngle,
        lineWidthPx,
        lineColor,
        getProgress,
    ) {
        {
            // border drawing
            drawArc(
                color = backgroundColor,
                startAngle = startAngle,
                sweepAngle = 360f,
                useCenter = false,
                style = Stroke(
                    width = lineWidthPx,
                    cap = StrokeCap.Round,
                ),
            )

            // progress drawing
            drawArc(
                color = lineColor,
                startAngle = startAngle,
                sweepAngle = getProgress() * 360,
                useCenter = false,
                style = Stroke(
                    width = lineWidthPx,
                    cap = StrokeCap.Round,
                ),
            )
        }
    }

    // The stroke is centered on the arc path, so half its width falls outside the drawing area;
    // for lineWidth 4, the padding is 1.95dp while the stroke extends 2dp outward.
    Box(
        modifier = modifier.padding(
            (((lineWidth - 0.1f) / 2).dp),
        ).drawBehind(onDraw),
    )
}

/**
 * determinate implementation of progress inside a border
 *
 * @param modifier layout instructions
 * @param config configuration for displaying
 * @param progress progress where progress is normalized between (0.0 and 1.0)
 */
@Composable
fun CircularBorderProgressView(
    modifier: Modifier = Modifier,
    config: CircularBorderProgressViewConfig,
    progress: Float,
) = CircularBorderProgressView(
    modifier = modifier.progressSemantics(progress),
    config = config,
    getProgress = remember(progress) { { progress } },
)

@Composable
fun CircularBorderProgressViewPreview() = HomePreview {
    // A progress of 0.4 gives a sweep of 144°.
    CircularBorderProgressView(
        config = CircularBorderProgressViewConfig(getDeviceInfoService()),
        progress = 0.4f,
    )
}
