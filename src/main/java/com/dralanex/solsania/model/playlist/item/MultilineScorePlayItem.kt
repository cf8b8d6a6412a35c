/*
 * Playlist entry for a score resource with an optional voice-over entry.
 */
package com.dralanex.solsania.model.playlist.item

data class MultilineScorePlayItem(
    val resourceName: String,
    val voiceOverPlayItem: VoiceOverPlayItem?
) : PlayItem
