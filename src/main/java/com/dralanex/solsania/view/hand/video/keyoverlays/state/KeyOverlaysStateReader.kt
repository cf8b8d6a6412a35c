/*
 * Exposes key overlay changes as a flow of KeyOverlayChange events.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.state

import kotlinx.coroutines.flow.Flow

interface KeyOverlaysStateReader {
    val keyChangeStream: Flow<KeyOverlayChange>
}
