/*
 * Draws a large pebble icon tinted with the theme's pebblesGold100 color, anchored to the
 * bottom-left and mostly pushed out of its box so only a strip of it shows, and keeps it slowly
 * turning and drifting. rememberPebbleMotion builds the motion state: a random drift target, a
 * linear full turn, and a 0-to-1 drift fraction that plays forward and back. The graphics layer
 * multiplies that fraction by the target to get the current shift. Nothing is drawn when the theme
 * turns the pebble background off, and in previews the pebble stays still.
 */
package com.dralanex.home.view.benefitSlider.components

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.benefit_slider_updated_pebble
import com.dralanex.home.view.benefitSlider.byBenefitSliderDeviceClass
import kotlin.random.Random

private const val DRIFT_MILLIS = 50_000
private const val ROTATION_MILLIS = 50_000
private val PEBBLE_WIDTH = 439.dp
private val PEBBLE_HEIGHT = 513.dp
private val PEBBLE_LEFT = (-228).dp
/**
 * Largest drift in dp along each axis, in either direction.
 */
private val DRIFT_RANGE = 50.dp

// Ease-in curve used for the drift animation.
private val RN_EASE = CubicBezierEasing(0.42f, 0f, 1f, 1f)

@Composable
fun UpdatedBenefitSliderPebble(modifier: Modifier = Modifier) {
    val theme = LocalDSTheme.current
    // Returning before any remember call drops the motion state, so when the flag turns on again
    // the pebble gets a new drift target and its animations start over.
    if (!theme.effects.pebbleBackgroundVisible) return

    // Height in dp of the part of the pebble left showing above the bottom edge.
    val visibleHeight =
        byBenefitSliderDeviceClass(
            phone = 219.dp,
            tablet = 219.dp,
            largeTablet = 249.dp,
        )
    val pebbleMotion = rememberPebbleMotion()

    Box(modifier = modifier.fillMaxSize()) {
        // requiredSize, with unbounded wrapContentSize, keeps the icon at 439x513 dp even in a
        // smaller box. The offset then hides part of it: on a phone y = 513 - 219 = 294 dp goes
        // below the bottom, leaving 219 dp showing, and x = -228 dp leaves 211 dp of its width.
        DSIcon(
            icon = HomeRes.drawable.benefit_slider_updated_pebble,
            tintColor = theme.colors.pebblesGold100,
            modifier =
                Modifier.align(Alignment.BottomStart)
                    .wrapContentSize(
                        Alignment.BottomStart,
                        unbounded = true,
                    )
                    .requiredSize(
                        width = PEBBLE_WIDTH,
                        height = PEBBLE_HEIGHT,
                    )
                    .offset(
                        x = PEBBLE_LEFT,
                        y = PEBBLE_HEIGHT - visibleHeight,
                    )
                    .graphicsLayer {
                        // Rotation in degrees, applied around the layer's default center pivot.
                        rotationZ = pebbleMotion.rotation.value
                        // Target converted to pixels, then scaled by the drift fraction: with a
                        // target of (30 dp, -10 dp) and drift 0.5, the pebble sits 15 dp right and
                        // 5 dp up.
                        translationX = pebbleMotion.driftTarget.first.toPx() * pebbleMotion.drift.value
                        translationY = pebbleMotion.driftTarget.second.toPx() * pebbleMotion.drift.value
                    },
        )
    }
}

@Composable
private fun rememberPebbleMotion(): PebbleMotion {
    // Remembered so the random target stays the same across recompositions instead of jumping each
    // time.
    val driftTarget =
        remember {
            randomOffset() to randomOffset()
        }

    if (LocalInspectionMode.current) {
        // In previews the pebble stays still.
        return remember {
            PebbleMotion(
                rotation = mutableFloatStateOf(0f),
                drift = mutableFloatStateOf(0f),
                driftTarget = driftTarget,
            )
        }
    }

    // Both animations share one infinite transition. Rotation restarts at 0 after each 360, which
    // looks the same, so no jump shows.
    val transition = rememberInfiniteTransition(label = "pebble")
    val rotation =
        transition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec =
                infiniteRepeatable(
                    animation =
                        tween(
                            durationMillis = ROTATION_MILLIS,
                            easing = LinearEasing,
                        ),
                ),
            label = "pebbleRotation",
        )
    // Ease-in from 0 to 1 over 50 seconds, then Reverse plays it back to 0, so the pebble drifts
    // out toward the target and returns.
    val drift =
        transition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec =
                infiniteRepeatable(
                    animation =
                        tween(
                            durationMillis = DRIFT_MILLIS,
                            easing = RN_EASE,
                        ),
                    repeatMode = RepeatMode.Reverse,
                ),
            label = "pebbleDrift",
        )

    return PebbleMotion(
        rotation = rotation,
        drift = drift,
        driftTarget = driftTarget,
    )
}

/**
 * nextFloat lies in [0, 1), so this maps to [-1, 1) times 50 dp: for example 0.25 gives -0.5,
 * which is -25 dp.
 */
private fun randomOffset() = (Random.nextFloat() * 2 - 1) * DRIFT_RANGE
