/*
 * Wraps a note feedback result as a recordable event, exposing its fields as a string-keyed
 * payload and the wrapped class's simple name as the event type.
 */
package com.dralanex.solsania.service.event.recorder

import com.dralanex.mirga.wrapper.model.MIRNoteFeedback

data class RecordableNoteFeedback(val noteFeedback: MIRNoteFeedback) : RecordableEvent {

    /**
     * Rebuilt on each read. Confidence becomes a two-decimal string, so 0.876 is recorded as
     * "0.88".
     */
    override val payload: Map<String, Any>
        get() =
            mapOf(
                "feedback" to noteFeedback.feedback,
                "note" to noteFeedback.note,
                "noteId" to noteFeedback.noteId,
                "isNoteOn" to noteFeedback.isNoteOn,
                "confidence" to "%.2f".format(noteFeedback.confidence),
            )
    /**
     * Uses the wrapped feedback class's name, not this wrapper's.
     */
    override val eventType: String
        get() = MIRNoteFeedback::class.java.simpleName
}
