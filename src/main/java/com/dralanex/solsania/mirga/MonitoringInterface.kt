/*
 * Turns monitoring values pushed by the wrapper into five read-only flows for collectors. On
 * construction the instance registers itself with the MonitoringInterfaceWrapper as its writer.
 * Each publish call launches a coroutine in the given scope, and that coroutine emits the value
 * into the matching MutableSharedFlow. The reader properties expose those flows as shared flows.
 * The flows have no replay, so a value emitted while nothing collects is not kept.
 */
package com.dralanex.solsania.mirga

import com.dralanex.mirga.wrapper.MonitoringInterfaceWrapper
import com.dralanex.mirga.wrapper.MonitoringWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class MonitoringInterface(
    private val scope: CoroutineScope,
    private val monitoringInterfaceWrapper: MonitoringInterfaceWrapper
) : MonitoringReader, MonitoringWriter {

    /**
     * A default MutableSharedFlow has no replay or buffer, so emit suspends until every current
     * collector takes the value.
     */
    private val frameDropCountFlow = MutableSharedFlow<Float>()
    private val mirgaLoadFlow = MutableSharedFlow<Float>()
    private val inputPeakFlow = MutableSharedFlow<Float>()
    private val dspLoadFlow = MutableSharedFlow<Float>()
    private val circularAudioBufferFillSizeFlow = MutableSharedFlow<Float>()

    /**
     * This runs after the flow fields above are set, so publish calls made during registration
     * already find them initialised.
     */
    init {
        monitoringInterfaceWrapper.registerMonitoringWriter(
            this
        )
    }

    override val frameDropCountStream: Flow<Float> get() = frameDropCountFlow.asSharedFlow()
    override val mirgaLoadStream: Flow<Float> get() = mirgaLoadFlow.asSharedFlow()
    override val inputPeakStream: Flow<Float> get() = inputPeakFlow.asSharedFlow()
    override val dspLoadStream: Flow<Float> get() = dspLoadFlow.asSharedFlow()
    override val circularAudioBufferFillSizeStream: Flow<Float>
        get() = circularAudioBufferFillSizeFlow.asSharedFlow()

    override fun publishFrameDropCount(countInPercent: Float) {
        // Launching lets the caller return at once instead of suspending while collectors are
        // slow.
        scope.launch {
            frameDropCountFlow.emit(countInPercent)
        }
    }

    override fun publishMirgaLoad(loadInPercent: Float) {
        scope.launch {
            mirgaLoadFlow.emit(loadInPercent)
        }
    }

    override fun publishInputPeak(peak: Float) {
        scope.launch {
            inputPeakFlow.emit(peak)
        }
    }

    override fun publishDspLoad(load: Float) {
        scope.launch {
            dspLoadFlow.emit(load)
        }
    }

    override fun publishCircularAudioBufferFillSize(fillSizeInPercent: Float) {
        scope.launch {
            circularAudioBufferFillSizeFlow.emit(fillSizeInPercent)
        }
    }
}
