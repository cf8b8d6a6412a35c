/*
 * Turns a router transition description into a Compose ContentTransform for swapping screens. Each
 * enter and exit type maps to a tween of the transition's duration with a 30 ms delay and
 * FastOutSlowInEasing. The static types only fade between 0.99 and full alpha, so the screen looks
 * unchanged while the animation still runs for the full duration. The z-index flag decides whether
 * the incoming or the outgoing screen is drawn on top.
 */
package com.dralanex.home.view.main.component

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import com.dralanex.home.shared.ui.router.transition.RouterTransition

/**
 * Starting from 0.99 alpha gives an enter transition that lasts as long as its spec but shows
 * almost no visible change.
 */
fun staticIn(
    animationSpec: FiniteAnimationSpec<Float>,
): EnterTransition = fadeIn(
    animationSpec = animationSpec,
    initialAlpha = 0.99f,
)

fun staticOut(
    animationSpec: FiniteAnimationSpec<Float>,
): ExitTransition = fadeOut(
    animationSpec = animationSpec,
    targetAlpha = 0.99f,
)

internal fun RouterTransition.asContentTransform(): ContentTransform {
    return ContentTransform(
        targetContentEnter = when (enterType) {
            RouterTransition.EnterType.STATIC_IN -> staticIn(
                animationSpec = tween(
                    durationMillis = duration,
                    delayMillis = 30,
                    easing = FastOutSlowInEasing,
                ),
            )

            // The offset lambda returns the full height, so the new screen starts one height below
            // and slides up to zero; an 800 px tall screen begins at y = 800.
            RouterTransition.EnterType.MOVE_IN_UP -> slideInVertically(
                animationSpec = tween(
                    durationMillis = duration,
                    delayMillis = 30,
                    easing = FastOutSlowInEasing,
                ),
                initialOffsetY = { it },
            )

            RouterTransition.EnterType.FADE_IN -> fadeIn(
                animationSpec = tween(
                    durationMillis = duration,
                    delayMillis = 30,
                    easing = FastOutSlowInEasing,
                ),
                initialAlpha = 0f,
            )
        },
        initialContentExit = when (exitType) {
            RouterTransition.ExitType.STATIC_OUT -> staticOut(
                animationSpec = tween(
                    durationMillis = duration,
                    delayMillis = 30,
                    easing = FastOutSlowInEasing,
                ),
            )

            // Mirrors MOVE_IN_UP: the leaving screen moves from zero down by its own full height.
            RouterTransition.ExitType.MOVE_OUT_DOWN -> slideOutVertically(
                animationSpec = tween(
                    durationMillis = duration,
                    delayMillis = 30,
                    easing = FastOutSlowInEasing,
                ),
                targetOffsetY = { it },
            )

            RouterTransition.ExitType.FADE_OUT -> fadeOut(
                animationSpec = tween(
                    durationMillis = duration,
                    delayMillis = 30,
                    easing = FastOutSlowInEasing,
                ),
                targetAlpha = 0f,
            )
        },
        targetContentZIndex = when {
            // With inverseZIndex the incoming screen gets -1 and is drawn under the outgoing one,
            // so a screen sliding down stays visible over it; otherwise the incoming screen draws
            // on top.
            inverseZIndex -> -1f
            else -> 1f
        },
        sizeTransform = null,
    )
}
