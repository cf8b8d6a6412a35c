/*
 * Animates a composable in once, when it first composes. Progress runs from 0 to 1 over
 * ENTRANCE_MS with fast-out-slow-in easing, which fades alpha from 0.1 to 1 and slides the
 * composable up from 30dp below into place.
 */
package com.dralanex.solsania.view.hud.popover

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

object PopOverEntrance {
    const val ENTRANCE_MS = 450
    const val EXIT_MS = 200
}

fun Modifier.popOverEntrance(): Modifier = composed {
    val transitionProgress = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        transitionProgress.animateTo(1f, tween(PopOverEntrance.ENTRANCE_MS, 0, FastOutSlowInEasing))
    }
    val density = LocalDensity.current
    // At progress 0.5, alpha is 0.55 and the offset is 15dp, which is converted to pixels.
    graphicsLayer {
        alpha = START_ALPHA + (1f - START_ALPHA) * transitionProgress.value
        translationY = with(density) { ((1f - transitionProgress.value) * TRANSLATION_Y_DP).dp.toPx() }
    }
}

private const val START_ALPHA = 0.1f

private const val TRANSLATION_Y_DP = 30f
