package com.dralanex.home.shared.ui.lottie

import androidx.compose.ui.graphics.Color

/** Background drawn behind a Lottie animation. */
sealed interface AnimationBackdrop {
    data object Transparent : AnimationBackdrop

    /**
     * Painted only behind the animation, never behind the fallback content.
     */
    data class Filled(val color: Color) : AnimationBackdrop
}
