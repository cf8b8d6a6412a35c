/*
 * Groups events under one key: type "Batch" with two children gives {"Batch": [payload1,
 * payload2]}.
 */
package com.dralanex.solsania.service.event.recorder

data class RecordableEventList(
    val events: List<RecordableEvent>,
    override val eventType: String
) : RecordableEvent {
    override val payload: Map<String, Any>
        get() = mapOf(eventType to events.map { it.payload })
}
