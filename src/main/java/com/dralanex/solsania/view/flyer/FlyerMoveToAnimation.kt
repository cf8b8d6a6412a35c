/*
 * Pairs a target x-position with the duration of the move there.
 */
package com.dralanex.solsania.view.flyer

data class FlyerMoveToAnimation(
    val targetX: Double,
    val duration: Double
)
