/*
 * Wraps an evaluated expectation as an event whose payload nests the plain expectation payload, so
 * the note appears both at the top level and inside it.
 */
package com.dralanex.solsania.service.event.recorder

import com.dralanex.mirga.wrapper.model.MIREvaluatedExpectation

data class RecordableEvaluatedExpectation(
    val evaluatedExpectation: MIREvaluatedExpectation
) : RecordableEvent {
    override val payload: Map<String, Any>
        get() = mapOf(
            "note" to evaluatedExpectation.expectation.note,
            "perfectMatch" to evaluatedExpectation.perfectMatch,
            "confidence" to "%.2f".format(evaluatedExpectation.confidence),
            "expectation" to RecordableExpectation(evaluatedExpectation.expectation).payload
        )
    override val eventType: String
        get() = evaluatedExpectation::class.java.simpleName
}
