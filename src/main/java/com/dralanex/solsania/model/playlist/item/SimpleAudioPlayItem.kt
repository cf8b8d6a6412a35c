package com.dralanex.solsania.model.playlist.item

/**
 * Simple audio play item.
 */
data class SimpleAudioPlayItem(
    override val resourceName: String
) : AudioPlayItem(resourceName)
