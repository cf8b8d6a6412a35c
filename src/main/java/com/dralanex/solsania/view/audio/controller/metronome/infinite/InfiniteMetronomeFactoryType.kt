/*
 * Abstraction over metronome creation from a scheduled item; null means no metronome could be
 * made.
 */
package com.dralanex.solsania.view.audio.controller.metronome.infinite

import com.dralanex.solsania.model.playlist.item.InfiniteMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem

interface InfiniteMetronomeFactoryType {
    fun create(scheduledItem: ScheduledItem<InfiniteMetronomePlayItem>): InfiniteMetronome?
}
