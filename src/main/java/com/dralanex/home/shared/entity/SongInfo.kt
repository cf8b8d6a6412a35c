/*
 * Serializable song record whose id and artist may be null.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

@Serializable
data class SongInfo(
    val id: Int?,
    val name: String,
    val slug: String,
    val legalStatus: String,
    val artist: String?
)
