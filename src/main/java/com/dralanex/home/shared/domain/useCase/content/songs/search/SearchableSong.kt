package com.dralanex.home.shared.domain.useCase.content.songs.search

import com.dralanex.home.shared.entity.Song

/**
 * A data class that holds a song and its pre-computed search-related fields.
 */
data class SearchableSong(
    val song: Song,
    val sanitizedTitle: String,
    val noSpaceTitle: String,
    val titleTokens: Set<String>,
    val sanitizedArtist: String,
    val noSpaceArtist: String,
    val artistTokens: Set<String>,
    val artistAndTitleTokens: Set<String>,
)
