package com.dralanex.solsania.model

/**
 * Insets from each edge of a rectangle.
 */
data class EdgeInsets(
    val top: Float,
    val left: Float,
    val bottom: Float,
    val right: Float,
) {
    companion object {
        /**
         * Shared instance with all four insets set to 0.
         */
        val zero = EdgeInsets(
            top = 0f,
            left = 0f,
            bottom = 0f,
            right = 0f
        )
    }
}
