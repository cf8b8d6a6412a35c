package com.dralanex.home.component.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import com.dralanex.home.view.service.compositionlocal.getDeviceInfoService
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.dralanex.home.shared.ui.viewconfig.common.CircularProgressViewConfig
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview

/**
 * implementation of progress with a view
 *
 * @param modifier layout instructions
 * @param config configuration for displaying
 * @param getProgress progress where progress is normalized between (0.0 and 1.0)
 */
@Composable
fun CircularProgressView(
    modifier: Modifier = Modifier,
    config: CircularProgressViewConfig,
    getProgress: () -> Float,
) {
    val lineColor = config.lineColor.toColor()
    // Stays in dp and is converted inside the draw lambda, where DrawScope supplies the density,
    // so density is not a remember key.
    val lineWidth = config.lineWidth
    // Degrees with 0 at three o'clock, so -90 starts at the top. Sweep is getProgress() * 360,
    // read at draw time and not clamped.
    val startAngle = config.startAngle

    // drawBehind optimization
    val onDraw: DrawScope.() -> Unit = remember(lineColor, startAngle, getProgress, lineWidth) {
        {
            // calculating arc degree based on progress
            drawArc(
                color = lineColor,
                startAngle = startAngle,
                sweepAngle = getProgress() * 360,
                useCenter = false,
                style = Stroke(
                    width = lineWidth.dp.toPx(),
                    cap = StrokeCap.Round,
                ),
            )
        }
    }
    // wrapping progress view in a box giving it layout and drawing
    Box(
        modifier = modifier
            .clip(CircleShape)
            .size(config.size.dp)
            .background(config.backgroundColor.toColor())
            .padding((config.padding + (config.lineWidth / 2.0)).dp)
            .drawBehind(onDraw),
    )
}

/**
 * determinate implementation of progress with a view
 *
 * @param modifier layout instructions
 * @param config configuration for displaying
 * @param progress progress where progress is normalized between (0.0 and 1.0)
 */
@Composable
fun CircularProgressView(
    modifier: Modifier = Modifier,
    config: CircularProgressViewConfig,
    progress: Float,
) = CircularProgressView(
    modifier = modifier.progressSemantics(progress),
    config = config,
    getProgress = remember(progress) { { progress } },
)

@Composable
fun CircularProgressViewPreview() = HomePreview {
    // Inset is padding + lineWidth / 2 = 5dp, so the stroke centerline circles at 110dp diameter
    // and its outer edge sits 4dp inside the 120dp background; clip runs before background, which
    // makes that background circular.
    CircularProgressView(
        config = CircularProgressViewConfig(getDeviceInfoService()),
        progress = 0.4f,
    )
}
