/*
 * Receives performance-analysis callbacks from the wrapper it registers with, and republishes them
 * as read-only Kotlin flows for readers. Most publish methods launch a coroutine on the injected
 * scope. For pitches, expectations and note feedback, that coroutine first adds a recordable event
 * to the event recorder and then emits into a MutableSharedFlow. Linear musical time is handled on
 * the caller's thread instead, feeding both the recorder and the musical time source writer. The
 * flows have no replay or buffer, so a value emitted while nothing collects is lost, and emit
 * suspends until active collectors take it.
 */
package com.dralanex.solsania.mirga

import com.dralanex.mirga.wrapper.PerformanceInterfaceWrapper
import com.dralanex.mirga.wrapper.PerformanceWriter
import com.dralanex.mirga.wrapper.model.AggregatedPerformance
import com.dralanex.mirga.wrapper.model.MIREvaluatedExpectation
import com.dralanex.mirga.wrapper.model.MIRExpectation
import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.mirga.wrapper.model.MIRNoteFeedback
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.musicaltime.MusicalTimeSourceWriter
import com.dralanex.solsania.model.playlist.item.PerformanceData
import com.dralanex.solsania.service.event.recorder.EventRecorderType
import com.dralanex.solsania.service.event.recorder.Pitches
import com.dralanex.solsania.service.event.recorder.RecordableEvaluatedExpectation
import com.dralanex.solsania.service.event.recorder.RecordableExpectation
import com.dralanex.solsania.service.event.recorder.RecordableLinearMusicalTime
import com.dralanex.solsania.service.event.recorder.RecordableEventList
import com.dralanex.solsania.service.event.recorder.RecordableNoteFeedback
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class PerformanceInterface(
    private val performanceInterfaceWrapper: PerformanceInterfaceWrapper,
    private val musicalTimeSourceWriter: MusicalTimeSourceWriter,
    internal val eventRecorder: EventRecorderType,
    private val debugPerformanceProvider: DebugPerformanceProvider,
    private val scope: CoroutineScope,
) : PerformanceReader,
    PerformanceWriter {
    /**
     * All flows use default SharedFlow settings with no replay and no extra buffer, so a late
     * collector sees only values emitted after it subscribes.
     */
    private val energyFlow = MutableSharedFlow<Float>()
    private val pitchesFlow = MutableSharedFlow<List<Int>>()
    private val aggregatedPerformanceFlow = MutableSharedFlow<AggregatedPerformance>()
    /**
     * Internal visibility lets code in the same module emit into or collect these three flows
     * directly, bypassing the read-only streams.
     */
    internal val activeExpectationsFlow = MutableSharedFlow<ValueAtTime<List<MIRExpectation>>>()
    internal val evaluatedExpectationsFlow =
        MutableSharedFlow<ValueAtTime<List<MIREvaluatedExpectation>>>()
    internal val noteFeedbackFlow = MutableSharedFlow<ValueAtTime<List<MIRNoteFeedback>>>()
    private val noPitchesDetectedFlow = MutableSharedFlow<Double>()
    private val performanceDataFlow = MutableSharedFlow<PerformanceData>()

    /**
     * The flows above are initialized before this block runs, so a callback arriving during
     * registration already finds them in place.
     */
    init {
        performanceInterfaceWrapper.registerPerformanceWriter(this)
        SLog.d(TAG, "PerformanceInterface initialized")
    }

    override val energyStream: Flow<Float>
        get() = energyFlow.asSharedFlow()

    /**
     * distinctUntilChanged drops a list equal to the previous one for each collector. For example,
     * [60, 64] published twice in a row reaches collectors once, while publishPitches still
     * records both.
     */
    override val pitchesStream: Flow<List<Int>>
        get() = pitchesFlow.asSharedFlow().distinctUntilChanged()

    override val aggregatedPerformanceStream: Flow<AggregatedPerformance>
        get() =
        aggregatedPerformanceFlow.asSharedFlow()

    override val activeExpectationsStream: Flow<ValueAtTime<List<MIRExpectation>>>
        get() =
        activeExpectationsFlow.asSharedFlow()

    override val evaluatedExpectationsStream: Flow<ValueAtTime<List<MIREvaluatedExpectation>>>
        get() =
        evaluatedExpectationsFlow.asSharedFlow()

    override val noteFeedbackStream: Flow<ValueAtTime<List<MIRNoteFeedback>>>
        get() =
        noteFeedbackFlow.asSharedFlow()

    override val noPitchesDetectedStream: Flow<Double>
        get() = noPitchesDetectedFlow.asSharedFlow()

    override val performanceDataStream: Flow<PerformanceData>
        get() =
        performanceDataFlow.asSharedFlow()

    override fun publishEnergyLevel(
        level: Float,
        frameTime: Double,
    ) {
        // Each call launches its own coroutine, so the caller never waits on slow collectors, and
        // the delivery order between calls depends on the scope's dispatcher.
        scope.launch {
            energyFlow.emit(level)
        }
    }

    override fun publishPitches(pitches: ArrayList<Int>) {
        scope.launch {
            // The event is recorded before emission, so the recorder keeps the pitches even when
            // no one collects.
            eventRecorder.addEvent(Pitches(pitches))
            pitchesFlow.emit(pitches)
        }
    }

    override fun publishAggregatedPerformance(
        performance: AggregatedPerformance,
        frameTime: Double,
    ) {
        scope.launch {
            // A debug performance, when present, replaces the reported one
            val performanceToEmit = debugPerformanceProvider.performance ?: performance
            aggregatedPerformanceFlow.emit(performanceToEmit)
        }
    }

    override fun publishActiveExpectations(
        expectations: ArrayList<MIRExpectation>,
        frameTime: Double,
    ) {
        scope.launch {
            // Each expectation is wrapped individually and recorded as one list tagged with the
            // MIRExpectation simple class name. The frame time goes only into the emitted
            // ValueAtTime.
            val event = expectations.map { RecordableExpectation(it) }
            eventRecorder.addEvent(
                RecordableEventList(
                    event, MIRExpectation::class.java.simpleName
                )
            )
            activeExpectationsFlow.emit(ValueAtTime(expectations, frameTime))
        }
    }

    override fun publishEvaluatedExpectations(
        expectations: ArrayList<MIREvaluatedExpectation>,
        frameTime: Double,
    ) {
        scope.launch {
            // Same record-then-emit order as active expectations, tagged with the
            // MIREvaluatedExpectation simple class name.
            val event = expectations.map { RecordableEvaluatedExpectation(it) }
            eventRecorder.addEvent(
                RecordableEventList(
                    event, MIREvaluatedExpectation::class.java.simpleName
                )
            )
            evaluatedExpectationsFlow.emit(ValueAtTime(expectations, frameTime))
        }
    }

    override fun publishNoteFeedback(
        notesFeedback: ArrayList<MIRNoteFeedback>,
        frameTime: Double,
    ) {
        scope.launch {
            // Feedback entries are recorded as one list tagged with the MIRNoteFeedback simple
            // class name before collectors receive them with the frame time.
            val event = notesFeedback.map { RecordableNoteFeedback(it) }
            eventRecorder.addEvent(RecordableEventList(event, MIRNoteFeedback::class.java.simpleName))
            noteFeedbackFlow.emit(ValueAtTime(notesFeedback, frameTime))
        }
    }

    override fun publishPerformanceData(
        json: String,
        frameTime: Double,
    ) {
        scope.launch {
            // The JSON string is handed to PerformanceData as is, and frameTime is not part of the
            // emitted value.
            performanceDataFlow.emit(PerformanceData(json))
        }
    }

    /**
     * Runs synchronously without launching, so the recorder event and the time source update both
     * happen before the call returns, recorder first. For example, a referenceSystemTime of 12.5
     * with currentStartTime 10.0 records 2.5.
     */
    override fun publishLinearMusicalTime(linearMusicalTime: MIRLinearMusicalTime) {
        // Recorded time is relative to the recorder's start time
        val recordableMusicalTime =
            RecordableLinearMusicalTime(
                linearMusicalTime.copy(
                    referenceSystemTime = linearMusicalTime.referenceSystemTime - eventRecorder.currentStartTime,
                ),
            )
        eventRecorder.addEvent(recordableMusicalTime)
        // The musical time source receives the original, unshifted value rather than the
        // recorder's copy, so in the example above it still sees 12.5.
        musicalTimeSourceWriter.setPositionAndTempo(linearMusicalTime)
    }

    override fun publishNoPitchesDetected(systemTime: Double) {
        scope.launch {
            // The system time is emitted unchanged and nothing is recorded for this event.
            noPitchesDetectedFlow.emit(systemTime)
        }
    }
}
