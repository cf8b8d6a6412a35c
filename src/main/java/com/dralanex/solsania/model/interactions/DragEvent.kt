/*
 * Carries a drag's phase, start point, and X-axis translation and velocity.
 */
package com.dralanex.solsania.model.interactions

import com.dralanex.solsania.model.Point

data class DragEvent(
    val state: DragEventState,
    val startPoint: Point,
    val translationX: Float,
    val velocityX: Float,
) {
    enum class DragEventState {
        BEGAN,
        ENDED,
        DRAGGING,
    }
}
