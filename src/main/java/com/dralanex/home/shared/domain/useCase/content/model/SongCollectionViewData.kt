/*
 * Wraps a single song collection in an immutable data class.
 */
package com.dralanex.home.shared.domain.useCase.content.model

import com.dralanex.home.shared.entity.SongCollection

data class SongCollectionViewData(
    val songCollection: SongCollection
)
