/*
 * Contract for publishing status events per item and clearing all streams.
 */
package com.dralanex.solsania.service.playItemStatus

import com.dralanex.solsania.model.playlist.item.PlayItem

interface PlayItemStatusWriter {
    fun emit(status: PlayItemStatusEvent, playItem: PlayItem)
    fun reset()
}
