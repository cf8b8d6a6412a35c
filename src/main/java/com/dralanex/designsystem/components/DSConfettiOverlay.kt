package com.dralanex.designsystem.components

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.withTransform
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

private const val STAR_INNER_RATIO = 0.45f

private const val STRIP_HEIGHT_RATIO = 0.4f

// Confetti overlay that plays one run of the given preset (behaviour, particle count and
// duration), driven by the frame clock.

@Composable
fun DSConfettiOverlay(modifier: Modifier = Modifier, preset: DSConfettiPreset = DSConfettiPreset.rain()) {
    DSConfettiRun(
        modifier = modifier,
        behavior = preset.behavior,
        particleCount = preset.particleCount,
        durationMillis = preset.durationMillis
    )
}

@Composable
private fun <P> DSConfettiRun(
    modifier: Modifier,
    behavior: DSConfettiBehavior<P>,
    particleCount: Int,
    durationMillis: Int
) {
    // Random seed kept for the lifetime of the composition; particles are regenerated
    // from it when the count or behaviour changes.
    val seed = remember { Random.nextInt() }
    // Because the seed is fixed, regeneration yields the same random sequence for the same count
    // and behaviour.
    val particles = remember(particleCount, behavior) {
        behavior.generateParticles(Random(seed), particleCount)
    }

    // Progress ∈ [0,1] advanced by the frame clock.
    val progress = remember { mutableStateOf(0f) }

    // The seed never changes after the first composition, so the run restarts only when
    // durationMillis changes.
    LaunchedEffect(seed, durationMillis) {
        // Multiplying by a Long keeps large durations from overflowing Int: 3000 ms is
        // 3,000,000,000 ns. The floor of 1 ms avoids dividing by zero below.
        val durationNanos = (durationMillis.coerceAtLeast(1)) * 1_000_000L
        // The first frame only sets the baseline, so time spent before the first frame is not
        // counted and the run starts at progress 0.
        var lastFrame = withFrameNanos { it }
        var elapsed = 0L
        while (elapsed < durationNanos) {
            val frame = withFrameNanos { it }
            elapsed += frame - lastFrame
            lastFrame = frame
            // 1,500 ms elapsed of a 3,000 ms run gives 0.5. The clamp absorbs overshoot on the
            // last frame.
            val raw = (elapsed.toFloat() / durationNanos).coerceIn(0f, 1f)
            progress.value = LinearEasing.transform(raw)
        }
        progress.value = 1f // always finish at full progress
    }

    // Reading progress.value here makes this composable recompose on every frame.
    DSConfettiCanvas(modifier, behavior, particles, progress.value)
}

@Composable
fun <P> DSConfettiCanvas(
    modifier: Modifier,
    behavior: DSConfettiBehavior<P>,
    particles: List<P>,
    progress: Float
) {
    // Built once and reused for every particle of every frame, so no Path is allocated per frame.
    val trianglePath = remember { unitTrianglePath() }
    val starPath = remember { unitStarPath() }
    // One scratch Frame that the behaviour's `update` writes into and we then read,
    // instead of allocating one per particle.
    val frame = remember { DSConfettiFrame() }

    Canvas(modifier = modifier) {
        particles.forEach { particle ->
            behavior.update(particle, size, progress, frame)
            // The frame is shared, so `update` must set every field read by drawParticle.
            // Otherwise values from the previous particle are drawn.
            if (frame.alpha <= 0f) return@forEach // fully faded out — skip
            drawParticle(frame, trianglePath, starPath)
        }
    }
}

// Dispatch one simulated particle to the geometry for its shape. Split out of the Canvas lambda
// so no `Path` is allocated per frame — see [unitTrianglePath] / [unitStarPath].
private fun DrawScope.drawParticle(f: DSConfettiFrame, trianglePath: Path, starPath: Path) {
    val cx = f.x
    val cy = f.y
    val deg = f.rotationDegrees
    val size = f.size
    val alpha = f.alpha
    val color = f.color
    when (f.shape) {
        DSConfettiShape.CIRCLE ->
            drawCircle(color, radius = size / 2f, center = Offset(cx, cy), alpha = alpha)

        DSConfettiShape.SQUARE ->
            rotate(degrees = deg, pivot = Offset(cx, cy)) {
                val half = size / 2f
                drawRect(
                    color = color,
                    topLeft = Offset(cx - half, cy - half),
                    size = Size(size, size),
                    alpha = alpha
                )
            }

        DSConfettiShape.STRIP ->
            // Long axis along the local x (falls/extends with the rotation).
            rotate(degrees = deg, pivot = Offset(cx, cy)) {
                // A size of 10 gives a 10 × 4 strip centred on the particle.
                val height = STRIP_HEIGHT_RATIO * size
                drawRect(
                    color = color,
                    topLeft = Offset(cx - size / 2f, cy - height / 2f),
                    size = Size(size, height),
                    alpha = alpha
                )
            }

        DSConfettiShape.TRIANGLE ->
            drawUnitPath(trianglePath, color, alpha, cx, cy, deg, size)

        DSConfettiShape.STAR ->
            drawUnitPath(starPath, color, alpha, cx, cy, deg, size)
    }
}

// Draws a path defined in a unit box around the origin, placed at (x, y), rotated and scaled to size.
private fun DrawScope.drawUnitPath(
    path: Path,
    color: Color,
    alpha: Float,
    x: Float,
    y: Float,
    rotation: Float,
    size: Float
) {
    // Transforms apply to the path in reverse order. It is scaled from the unit box to size, then
    // rotated about its centre, then moved to (x, y).
    withTransform({
        translate(x, y)
        rotate(rotation, Offset.Zero)
        scale(size, size, Offset.Zero)
    }) {
        drawPath(path, color, alpha = alpha)
    }
}

/**
 * The apex is at the top, and the base spans the bottom edge of the unit box.
 */
private fun unitTrianglePath(): Path {
    val path = Path()
    path.moveTo(0f, -0.5f)
    path.lineTo(0.5f, 0.5f)
    path.lineTo(-0.5f, 0.5f)
    path.close()
    return path
}

// Five-pointed star: alternating outer and inner vertices, starting at the top.
private fun unitStarPath(): Path {
    val path = Path()
    for (i in 0 until 10) {
        val radius = if (i % 2 == 0) 0.5f else 0.5f * STAR_INNER_RATIO
        // Points are 36° apart. Index 0 sits at -90°, the top in y-down canvas coordinates. Inner
        // points use radius 0.225.
        val angle = i * PI / 5 - PI / 2
        val px = (cos(angle) * radius).toFloat()
        val py = (sin(angle) * radius).toFloat()
        if (i == 0) {
            path.moveTo(px, py)
        } else {
            path.lineTo(px, py)
        }
    }
    path.close()
    return path
}

// Previews of the fireworks and rain behaviours, shown still (a Canvas at a fixed progress)
// because the real overlay is driven by the frame clock.
@Preview
@Composable
private fun DSConfettiOverlayFireworksPreview() {
    DSConfettiStill(DSConfettiBehavior.Fireworks, count = 60, progress = 0.45f)
}

@Preview
@Composable
private fun DSConfettiOverlayRainPreview() {
    DSConfettiStill(DSConfettiBehavior.Rain, count = 80, progress = 0.55f)
}

@Composable
private fun <P> DSConfettiStill(behavior: DSConfettiBehavior<P>, count: Int, progress: Float) {
    // A fixed seed makes every preview render the same particles.
    val particles = remember { behavior.generateParticles(Random(42), count) }
    DesignSystemPreview {
        Box(Modifier.fillMaxSize().background(Color(0xFF1B1530))) {
            DSConfettiCanvas(
                modifier = Modifier.fillMaxSize(),
                behavior = behavior,
                particles = particles,
                progress = progress
            )
        }
    }
}
