/*
 * Holds the count and highlight flag shown on the home streak button; Empty has a zero count and
 * no highlight.
 */
package com.dralanex.home.shared.ui.viewmodel.home

data class StreakButtonViewData(
    val count: Int,
    val isHighlighted: Boolean,
) {
    companion object {
        val Empty = StreakButtonViewData(
            count = 0,
            isHighlighted = false,
        )
    }
}
