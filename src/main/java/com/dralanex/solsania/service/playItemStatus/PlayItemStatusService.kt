/*
 * Routes status events for each PlayItem through its own MutableSharedFlow, kept in a map. Readers
 * and writers share that flow through getFlow, which creates it on first use. emit sends the event
 * from a coroutine in the scope, then clears the entry so that later readers get a new flow. reset
 * forgets every item.
 */
package com.dralanex.solsania.service.playItemStatus

import com.dralanex.solsania.model.playlist.item.PlayItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PlayItemStatusService(private val scope: CoroutineScope) :
    PlayItemStatusReader,
    PlayItemStatusWriter {
    private val playItems =
        HashMap<PlayItem, MutableSharedFlow<PlayItemStatusEvent>?>()

    override fun getStatusStream(playItem: PlayItem) = getFlow(playItem)

    override fun emit(status: PlayItemStatusEvent, playItem: PlayItem) {
        val flow = getFlow(playItem)
        // The flow has no replay, so the event is dropped if nobody is collecting.
        scope.launch { flow.emit(status) }
        // Drop the used flow so the next request for this item gets a fresh one
        playItems[playItem] = null
    }

    override fun reset() {
        playItems.clear()
    }

    private fun getFlow(playItem: PlayItem): MutableSharedFlow<PlayItemStatusEvent> {
        val flow = playItems[playItem]
        if (flow != null)
            return flow
        val newFlow =
            MutableSharedFlow<PlayItemStatusEvent>()
        playItems[playItem] = newFlow
        return newFlow
    }
}
