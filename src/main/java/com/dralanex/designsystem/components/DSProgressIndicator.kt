package com.dralanex.designsystem.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme
import com.dralanex.designsystem.tokens.semantic.DSTheme

/**
 * This getter builds a new DSProgressTypeProvider on every access.
 */
val DSTheme.progress get() = DSProgressTypeProvider(this)

/**
 * A theme-aware progress indicator that supports linear and ring variants.
 *
 * `DSProgressIndicator` provides a unified API for rendering various progress styles and
 * animating them smoothly. It is designed to be used with specific style definitions from
 * `DSProgressTypeProvider` (e.g., `LocalDSTheme.current.progress.linear` or
 * `LocalDSTheme.current.progress.ringL`).
 *
 * The component handles:
 * - **Animation:** Smoothly animates progress changes using the duration from the style.
 * - **Layout:** Sizes and draws the indicator based on the selected style, whether it
 *   needs to fill the available width (linear) or be a fixed size (ring).
 * - **Theming:** Applies colors, stroke widths, and other visual properties from the style object.
 *
 * ### Internal Mechanisms
 *
 * 1.  **State Animation:** It uses `animateFloatAsState` to animate the incoming `progress`
 *     float value, clamped to `0f..1f`, and passes it on as a `derivedStateOf` state.
 * 2.  **Sealed Interface Dispatch:** A `when` statement dispatches to the correct, private
 *     composable (`DSLinearProgress`, `DSRingProgress`, or `DSRingOverlayProgress`) based on the
 *     type of `DSProgressIndicatorStyle` provided.
 * 3.  **Layouts & Drawing:**
 *     - **Linear:** Relies on a `Box` with an inner `Box`. The inner `Box`'s width is set as a
 *       fraction of the parent's width, which directly reflects the animated progress state.
 *     - **Ring:** Uses a `drawBehind` modifier. When the progress is less than 1, it draws the
 *       remaining track arc and then the progress arc with `drawArc`.
 *
 * ### Gotchas & Best Practices
 *
 * - **Stateless, but with Caveats:** The progress indicator itself doesn't hold state, but it
 *   visually represents the float value it's given. Ensure this value is managed correctly.
 */
@Composable
fun DSProgressIndicator(
    progress: Float,
    style: DSProgressIndicatorStyle,
    modifier: Modifier = Modifier,
    testId: String? = null,
) {
    // Clamping keeps the animation target within 0..1. For example, 1.4 animates to 1 and -0.2
    // animates to 0.
    val animatedProgress = animateFloatAsState(
        targetValue = progress.coerceIn(0f, 1f),
        animationSpec = tween(style.animationDuration),
        label = "progress"
    )
    DSProgressIndicator(
        progressState = derivedStateOf { animatedProgress.value },
        style = style,
        modifier = modifier,
        testId = testId,
    )
}

/**
 * This overload neither clamps nor animates, so the caller's State must already hold values in
 * 0..1.
 */
@Composable
fun DSProgressIndicator(
    progressState: State<Float>,
    style: DSProgressIndicatorStyle,
    modifier: Modifier = Modifier,
    testId: String? = null,
) {
    // The test id is applied once, before dispatch, so every variant receives it on its outermost
    // modifier.
    val testModifier = modifier.testIdContainer(testId)
    when (style) {
        is DSRingProgressStyle -> {
            DSRingProgress(
                progress = progressState,
                style = style,
                modifier = testModifier
            )
        }

        is DSLinearProgressStyle -> {
            DSLinearProgress(
                progress = progressState,
                style = style,
                modifier = testModifier
            )
        }

        is DSRingOverlayProgressStyle -> {
            DSRingOverlayProgress(
                progress = progressState,
                style = style,
                modifier = testModifier
            )
        }
    }
}

@Composable
private fun DSLinearProgress(
    progress: State<Float>,
    style: DSLinearProgressStyle,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(style.height)
            .clip(RoundedCornerShape(style.cornerRadius))
            .background(style.trackColor),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(progress.value)
                .fillMaxHeight()
                .clip(
                    RoundedCornerShape(
                        topStart = style.cornerRadius,
                        topEnd = if (progress.value == 1f) style.cornerRadius else 0.dp,
                        bottomEnd = if (progress.value == 1f) style.cornerRadius else 0.dp,
                        bottomStart = style.cornerRadius
                    )
                )
                .background(style.progressColor)
        )
    }
}

@Composable
private fun DSRingProgress(
    progress: State<Float>,
    style: DSRingProgressStyle,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(style.size)
            .drawBehind {
                // Nothing is drawn once progress reaches 1f, so a complete ring shows neither
                // track nor progress arc. The State overload does not clamp, so values above 1f
                // also draw nothing.
                if (progress.value < 1.0f) {
                    val strokeWidthPx = style.strokeWidth.toPx()
                    val arcStyle = Stroke(width = strokeWidthPx, cap = StrokeCap.Round)

                    // Angles run clockwise from three o'clock, and -90 is twelve o'clock. The
                    // track starts where progress ends and covers the rest. For example, 0.25
                    // gives a 90° sweep, and the track runs from 0° for 270° back to the top.
                    val overlaySweep = progress.value * 360f
                    drawArc(
                        color = style.trackColor,
                        startAngle = overlaySweep - 90f,
                        sweepAngle = 360f - overlaySweep,
                        useCenter = false,
                        style = arcStyle
                    )
                    // This is drawn after the track so its round caps paint over the track's caps
                    // where the two arcs meet.
                    drawArc(
                        color = style.progressColor,
                        startAngle = -90f,
                        sweepAngle = overlaySweep,
                        useCenter = false,
                        style = arcStyle
                    )
                }
            }
    )
}

@Composable
private fun DSRingOverlayProgress(
    progress: State<Float>,
    style: DSRingOverlayProgressStyle,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(style.size)
            .drawBehind {
                // The circle is centred in the box and sized by the shorter side, so it fits a
                // non-square box.
                drawCircle(color = style.backgroundColor, radius = size.minDimension / 2f)

                val strokeWidthPx = style.strokeWidth.toPx()
                val arcStyle = Stroke(width = strokeWidthPx, cap = StrokeCap.Round)
                val insetPx = style.trackInset.toPx()
                // The arc box is inset on every side. For example, a 48px box with a 4px inset
                // gives a 40px arc square at (4, 4). The stroke is centred on that path, so half
                // its width extends beyond it.
                val arcSize = size.minDimension - 2 * insetPx
                // The full 360° track is drawn first so the progress arc sits on top. Unlike the
                // plain ring, this variant still draws at 1f.
                drawArc(
                    color = style.trackColor,
                    startAngle = -90f,
                    sweepAngle = 360f,
                    useCenter = false,
                    topLeft = Offset(insetPx, insetPx),
                    size = Size(arcSize, arcSize),
                    style = arcStyle
                )
                drawArc(
                    color = style.progressColor,
                    startAngle = -90f,
                    sweepAngle = progress.value * 360f,
                    useCenter = false,
                    topLeft = Offset(insetPx, insetPx),
                    size = Size(arcSize, arcSize),
                    style = arcStyle
                )
            }
    )
}

@Preview(showBackground = true)
@Composable
private fun DSProgressIndicatorDralanexPreview() {
    DesignSystemPreview {
        DSProgressIndicatorPreviewContent()
    }
}

@Preview(showBackground = true)
@Composable
private fun DSProgressIndicatorSmpPreview() {
    DesignSystemPreview(theme = SmpTheme) {
        DSProgressIndicatorPreviewContent()
    }
}

/**
 * Every variant is shown at the same 0.65 value so the styles can be compared side by side.
 */
@Composable
internal fun DSProgressIndicatorPreviewContent() {
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        DSProgressIndicator(
            progress = 0.65f,
            style = LocalDSTheme.current.progress.linear
        )

        DSProgressIndicator(
            progress = 0.65f,
            style = LocalDSTheme.current.progress.ringL
        )

        DSProgressIndicator(
            progress = 0.65f,
            style = LocalDSTheme.current.progress.ringM
        )

        DSProgressIndicator(
            progress = 0.65f,
            style = LocalDSTheme.current.progress.ringOverlayL
        )

        DSProgressIndicator(
            progress = 0.65f,
            style = LocalDSTheme.current.progress.ringOverlayM
        )
    }
}
