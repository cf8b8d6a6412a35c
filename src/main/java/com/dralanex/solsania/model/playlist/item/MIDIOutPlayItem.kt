/*
 * MIDI output entry that overrides AudioPlayItem's properties and leaves tempo null by default.
 */
package com.dralanex.solsania.model.playlist.item

data class MIDIOutPlayItem(
    override val resourceName: String,
    override val mutable: Boolean = false,
    override val isPlaybackTrackable: Boolean = true,
    val tempo: Double? = null
) : AudioPlayItem(resourceName, mutable)
