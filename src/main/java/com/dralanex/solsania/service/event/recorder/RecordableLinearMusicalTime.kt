/*
 * Records a linear musical time reference: both reference times as two-decimal strings in the
 * default locale, tempo unformatted.
 */
package com.dralanex.solsania.service.event.recorder

import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime

data class RecordableLinearMusicalTime(
    val linearMusicalTime: MIRLinearMusicalTime
) : RecordableEvent {
    override val payload: Map<String, Any>
        get() = mapOf(
            "referenceSystemTime" to "%.2f".format(linearMusicalTime.referenceSystemTime),
            "referenceMusicalTime" to "%.2f".format(linearMusicalTime.referenceMusicalTime),
            "tempo" to linearMusicalTime.tempo
        )
    /**
     * Uses the static class name, not the runtime one.
     */
    override val eventType: String
        get() = MIRLinearMusicalTime::class.java.simpleName
}
