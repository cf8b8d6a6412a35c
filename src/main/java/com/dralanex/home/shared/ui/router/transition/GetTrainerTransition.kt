/*
 * Trainer screens open over a static backdrop for 400 ms with their stacking order flipped, and
 * close with a crossfade.
 */
package com.dralanex.home.shared.ui.router.transition

internal val trainerOpenTransition = RouterTransition(
    duration = 400,
    enterType = RouterTransition.EnterType.STATIC_IN,
    exitType = RouterTransition.ExitType.STATIC_OUT,
    inverseZIndex = true
)

internal val trainerCloseTransition = crossfadeTransition
