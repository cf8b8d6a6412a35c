/*
 * Shared presets; any preset without an explicit duration uses DEFAULT_DURATION, while
 * instantTransition sets zero so the switch happens without animation.
 */
@file:JvmName("RouterTransitionKt")

package com.dralanex.home.shared.ui.router.transition

internal const val DEFAULT_DURATION = 320

internal val moveInUpTransition = RouterTransition(
    enterType = RouterTransition.EnterType.MOVE_IN_UP,
    exitType = RouterTransition.ExitType.STATIC_OUT
)

/**
 * inverseZIndex flips the stacking order while the departing screen moves down.
 */
internal val moveOutDownTransition = RouterTransition(
    enterType = RouterTransition.EnterType.STATIC_IN,
    exitType = RouterTransition.ExitType.MOVE_OUT_DOWN,
    inverseZIndex = true
)

internal val instantTransition = RouterTransition(
    duration = 0,
    enterType = RouterTransition.EnterType.STATIC_IN,
    exitType = RouterTransition.ExitType.STATIC_OUT
)

internal val crossfadeTransition = RouterTransition(
    enterType = RouterTransition.EnterType.FADE_IN,
    exitType = RouterTransition.ExitType.FADE_OUT
)
