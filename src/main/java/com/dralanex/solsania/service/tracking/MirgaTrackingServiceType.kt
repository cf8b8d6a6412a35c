/*
 * Contract for recording score scrolling, tempo and loop interactions against a mutable task id.
 * Disabled-loop reports default their source to MANUAL when callers omit it.
 */
package com.dralanex.solsania.service.tracking

import com.dralanex.solsania.model.interactions.SetLoopEvent

interface MirgaTrackingServiceType {
    var taskId: String?

    fun trackScrolledScoreEvent(musicalTime: Double)

    fun trackScrolledBeyondLowerInterval()

    fun trackSetTempoEvent(selectedTempo: Double)

    fun trackSetEnabledLoopEvent(loopEvent: SetLoopEvent)

    fun trackSetDisabledLoopEvent(numberOfLoops: Int, source: SetLoopEvent.Source = SetLoopEvent.Source.MANUAL)

    fun trackSetChangedLoopEvent(loopEvent: SetLoopEvent)
}
