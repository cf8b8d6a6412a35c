/*
 * Voice-over play item; each read of audioPlayItem builds a new SimpleAudioPlayItem from
 * resourceName.
 */
package com.dralanex.solsania.model.playlist.item

data class VoiceOverPlayItem(
    val resourceName: String,
    val preTaskLength: Double
) : PlayItem {
    val audioPlayItem: SimpleAudioPlayItem
        get() = SimpleAudioPlayItem(resourceName)
}
