package com.dralanex.home.features.hardwareSetup

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupState
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTransitionDirection
import com.dralanex.home.shared.features.hardwareSetup.hardwareSetupContentKey
import com.dralanex.home.shared.features.hardwareSetup.transitionDirectionTo

/**
 * Transition configuration for stage navigation.
 * Uses horizontal slide animations that differ based on navigation direction.
 *
 * Direction determination (forward vs backward) is delegated to
 * [transitionDirectionTo]. This object only picks the
 * appropriate visual transition for each direction.
 */
object StageTransition {
    /**
     * One duration for every slide and fade, so the entering and leaving stages move and fade in
     * step. Changing it retimes all eight animations together.
     */
    private const val DURATION_MS = 400

    /**
     * Forward: the new stage starts one full width to the right and the old one ends one full
     * width to the left. On a 1080 px container the new stage starts at x = 1080 and the old one
     * ends at x = -1080.
     */
    private val forward =
        (slideInHorizontally(
            animationSpec = tween(DURATION_MS),
            initialOffsetX = { fullWidth -> fullWidth } // Slide in from right
        ) + fadeIn(animationSpec = tween(DURATION_MS))) togetherWith
            (slideOutHorizontally(
                animationSpec = tween(DURATION_MS),
                targetOffsetX = { fullWidth -> -fullWidth } // Slide out to left
            ) + fadeOut(animationSpec = tween(DURATION_MS)))

    /**
     * Mirror of forward, so stepping back plays the motion in reverse.
     */
    private val backward =
        (slideInHorizontally(
            animationSpec = tween(DURATION_MS),
            initialOffsetX = { fullWidth -> -fullWidth } // Slide in from left
        ) + fadeIn(animationSpec = tween(DURATION_MS))) togetherWith
            (slideOutHorizontally(
                animationSpec = tween(DURATION_MS),
                targetOffsetX = { fullWidth -> fullWidth } // Slide out to right
            ) + fadeOut(animationSpec = tween(DURATION_MS)))

    fun getContentKey(stage: HardwareSetupState.SetupStage): String = hardwareSetupContentKey(stage)

    val transitionSpec: AnimatedContentTransitionScope<HardwareSetupState.SetupStage>.() -> ContentTransform
        get() = {
            when (initialState.transitionDirectionTo(targetState)) {
                HardwareSetupTransitionDirection.FORWARD -> forward
                HardwareSetupTransitionDirection.BACKWARD -> backward
            }
        }
}
