/*
 * Gives read access to a stream of COMPLETED or ERROR status events for each play item.
 */
package com.dralanex.solsania.service.playItemStatus

import com.dralanex.solsania.model.playlist.item.PlayItem
import kotlinx.coroutines.flow.Flow

interface PlayItemStatusReader {
    fun getStatusStream(playItem: PlayItem): Flow<PlayItemStatusEvent>
}
