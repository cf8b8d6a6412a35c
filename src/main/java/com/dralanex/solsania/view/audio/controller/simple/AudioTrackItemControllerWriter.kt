/*
 * Declares the write side for a scheduled audio track item: changing its volume over a fade time,
 * and stopping it.
 */
package com.dralanex.solsania.view.audio.controller.simple

import com.dralanex.solsania.model.playlist.item.AudioTrackPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem

interface AudioTrackItemControllerWriter {
    fun setVolume(
        scheduledAudioItem: ScheduledItem<AudioTrackPlayItem>,
        volume: Double,
        fadeTime: Double
    )
    fun stop(scheduledAudioItem: ScheduledItem<AudioTrackPlayItem>)
}
