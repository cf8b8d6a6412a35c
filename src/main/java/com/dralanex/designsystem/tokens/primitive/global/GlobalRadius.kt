/*
 * Corner radius primitives as unitless Int compile-time constants, rising from radiusNone to
 * radiusRound.
 */
package com.dralanex.designsystem.tokens.primitive.global

object GlobalRadius {
    const val radiusNone = 0
    const val radiusXS = 2
    const val radiusS = 4
    const val radiusM = 8
    const val radiusL = 16
    const val radiusXL = 24
    const val radiusXXL = 40
    const val radiusRound = 80
}
