/*
 * Popup kinds, each with a fixed priority. InMemoryPendingPopups dequeues lower values first.
 */
package com.dralanex.home.shared.features.popup

sealed class PopupContent(
    val priority: Int,
) {
    data object Streak : PopupContent(priority = 0)

    data class Achievement(
        val achievementIds: List<Int>,
    ) : PopupContent(priority = 1)
}
