/*
 * Serializable record of a named song collection, with its selected songs held as nullable
 * integers.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

@Serializable
data class SongCollection(
    val id: Int,
    val name: String,
    val shortName: String,
    val slug: String,
    val description: String,
    val tileImage: String?,
    val heroImage: String?,
    val selectedSongs: List<Int?>,
    val backgroundColor: String
)
