/*
 * Serializable emoji choice with an id and display text; isTerminal defaults to false.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

@Serializable
data class EmojiOption(
    val id: String,
    val emoji: String,
    val title: String,
    val subtitle: String,
    val isTerminal: Boolean = false,
)
