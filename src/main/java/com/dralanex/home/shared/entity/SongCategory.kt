/*
 * Describes one song category as an immutable data record that kotlinx.serialization can encode
 * and decode.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

/**
 * Both song id lists may hold null entries, and either image may be null.
 */
@Serializable
data class SongCategory(
    val categoryId: Int,
    val slug: String,
    val name: String,
    val fullName: String,
    val description: String,
    val tileImage: String?,
    val heroImage: String?,
    val isHighlighted: Boolean,
    val highlightedSongs: List<Int?>,
    val selectedSongs: List<Int?>
)
