/*
 * Holds the popup's UI state: the slide list, the index of the slide shown, and the continue
 * label.
 */
package com.dralanex.home.shared.features.achievement

sealed class AchievementPopupViewState {
    data class Ready(
        val slides: List<Slide>,
        val index: Int = 0,
        val continueLabel: String,
    ) : AchievementPopupViewState() {
        /**
         * True from the final index onward, and also for an empty list, where lastIndex is -1.
         */
        val isLast: Boolean get() = index >= slides.lastIndex
        val hasMultiple: Boolean get() = slides.size > 1
        val current: Slide get() = slides[index]
    }

    data class Slide(
        val title: String,
        val description: String,
        val badgeUrl: String? = null,
        val slug: String? = null,
    )
}
