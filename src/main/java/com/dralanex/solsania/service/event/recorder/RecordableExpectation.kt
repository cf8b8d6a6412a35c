/*
 * Exposes an expectation's note, id, time and duration as an event payload, typed by the
 * expectation's runtime class name.
 */
package com.dralanex.solsania.service.event.recorder

import com.dralanex.mirga.wrapper.model.MIRExpectation

data class RecordableExpectation(
    val expectation: MIRExpectation
) : RecordableEvent {
    override val payload: Map<String, Any>
        get() = mapOf(
            "note" to expectation.note,
            "id" to expectation.id,
            "time" to expectation.time,
            "duration" to expectation.duration
        )
    override val eventType: String
        get() = expectation::class.java.simpleName
}
