/*
 * Event recording one note's overlay change; the payload stores the overlay as its enum name, so
 * it holds only an Int and a String.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays.state

import com.dralanex.solsania.service.event.recorder.RecordableEvent
import com.dralanex.solsania.view.hand.video.keyoverlays.OverlayMode

data class KeyOverlayChange(
    val note: Int,
    val overlay: OverlayMode,
) : RecordableEvent {
    override val payload: Map<String, Any>
        get() = mapOf(
            "note" to note,
            "overlay" to overlay.name,
        )
    /**
     * Event type is the class's simple name, KeyOverlayChange.
     */
    override val eventType: String
        get() = KeyOverlayChange::class.java.simpleName
}
