/*
 * Creates a count-in metronome from a scheduled item, or returns null on failure.
 */
package com.dralanex.solsania.view.audio.controller.metronome.countIn

import com.dralanex.solsania.model.playlist.item.CountInMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem

fun interface CountInMetronomeFactoryType {
    fun create(scheduledItem: ScheduledItem<CountInMetronomePlayItem>): CountInMetronome?
}
