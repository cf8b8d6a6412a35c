/*
 * Pairs one song's view data with whether it is marked favorite.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.domain.useCase.content.model.SongViewData

data class SongCardViewState(
    val data: SongViewData,
    val isFavorite: Boolean,
)
