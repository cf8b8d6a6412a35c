/*
 * Stores an inclusive integer rectangle, so both edge values count toward its size.
 */
package com.dralanex.home.view.benefitSlider.components

data class OpaqueBounds(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int
) {
    /**
     * For example, left 3 and right 5 give width 3.
     */
    val width get() = right - left + 1
    val height get() = bottom - top + 1
}
