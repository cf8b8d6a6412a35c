/*
 * Records a list of integer pitches as an event with the fixed type "Pitches".
 */
package com.dralanex.solsania.service.event.recorder

data class Pitches(val pitches: List<Int>) : RecordableEvent {
    override val payload: Map<String, Any>
        get() = mapOf("pitches" to pitches)
    override val eventType: String
        get() = "Pitches"
}
