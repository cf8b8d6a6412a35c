/*
 * Draws a horizontal progress bar as a coloured box that is shifted left out of a clipped
 * container by the unfinished fraction. The value-based overload adds progress semantics and then
 * hands a constant lambda to the lambda-based overload, which does all the drawing. Progress is
 * read inside the graphics layer, so a changing value only redraws the bar and does not recompose
 * it.
 */
package com.dralanex.home.component.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import com.dralanex.home.view.service.compositionlocal.getDeviceInfoService
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.home.shared.ui.viewconfig.common.LinearProgressViewConfig
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview

/**
 * Only the end corners are rounded, which gives the leading edge a pill tip while the start edge
 * stays square against the container.
 */
private val LineProgressShape = RoundedCornerShape(
    topStartPercent = 0,
    topEndPercent = 50,
    bottomEndPercent = 50,
    bottomStartPercent = 0,
)

@Composable
fun LinearProgressView(
    modifier: Modifier,
    config: LinearProgressViewConfig,
    progress: Float
) {
    // Wrapping the fixed value in a lambda lets both overloads share one drawing path.
    LinearProgressView(
        modifier = modifier.progressSemantics(value = progress),
        config = config,
        getProgress = { progress }
    )
}

/**
 * Reads the progress inside the graphics layer, so it can follow an animation without recomposing.
 * It sets no progress semantics itself; the overload above adds them for accessibility.
 */
@Composable
fun LinearProgressView(
    modifier: Modifier,
    config: LinearProgressViewConfig,
    getProgress: () -> Float
) {
    // The clip before graphicsLayer bounds the drawing to the box, so the part of the bar
    // translated past the start edge is hidden.
    Box(
        modifier = Modifier
            .then(modifier)
            .height(config.lineHeight.dp)
            .clip(RectangleShape)
            .graphicsLayer {
                clip = true
                // Progress 0.5 on a 200 px bar gives (0.5 - 1) * 200 = -100, so the right half is
                // visible; 1 gives 0 (full) and 0 gives -200 (hidden). Values are not clamped
                // here.
                translationX = (getProgress() - 1) * this.size.width
            }
            .clip(LineProgressShape)
            .background(config.lineColor.toColor())
    )
}

/**
 * Renders the bar half full for the tooling preview.
 */
@Composable
@Preview
fun LinearProgressViewPreview() {
    HomePreview {
        LinearProgressView(
            modifier = Modifier.fillMaxWidth(),
            config = LinearProgressViewConfig(getDeviceInfoService()),
            getProgress = { .5f }
        )
    }
}
