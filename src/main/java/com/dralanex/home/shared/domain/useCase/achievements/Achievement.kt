/*
 * Holds one achievement's display data, with a nested popup whose text and badge fields default to
 * empty strings.
 */
package com.dralanex.home.shared.domain.useCase.achievements

data class Achievement(
    val id: Int,
    val slug: String,
    val title: String,
    val subtitle: String,
    val imageUrl: String,
    val popup: Popup = Popup(),
) {
    data class Popup(
        val title: String = "",
        val description: String = "",
        val badgeImageUrl: String = "",
    )
}
