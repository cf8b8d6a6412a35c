package com.dralanex.solsania.mirga

import com.dralanex.mirga.wrapper.model.AggregatedPerformance
import com.dralanex.mirga.wrapper.model.MIREvaluatedExpectation
import com.dralanex.mirga.wrapper.model.MIRExpectation
import com.dralanex.mirga.wrapper.model.MIRNoteFeedback
import com.dralanex.solsania.model.playlist.item.PerformanceData
import kotlinx.coroutines.flow.Flow

/**
 * Provides reactive access to performance-related data.
 *
 * This interface exposes multiple [Flow] streams related to the user's
 * musical performance over time, including feedback, expectations, pitch data, and performance metrics.
 */
interface PerformanceReader {

    /**
     * Stream of note feedback
     */
    val noteFeedbackStream: Flow<ValueAtTime<List<MIRNoteFeedback>>>

    /**
     * Stream of currently active expectations
     */
    val activeExpectationsStream: Flow<ValueAtTime<List<MIRExpectation>>>

    /**
     * Stream of evaluated expectations
     */
    val evaluatedExpectationsStream: Flow<ValueAtTime<List<MIREvaluatedExpectation>>>

    /**
     * Stream of detected pitches.
     */
    val pitchesStream: Flow<List<Int>>

    /**
     * Stream signalling that no pitches were detected.
     */
    val noPitchesDetectedStream: Flow<Double>

    /**
     * Stream of energy values.
     */
    val energyStream: Flow<Float>

    /**
     * Stream of aggregated performance evaluation results.
     */
    val aggregatedPerformanceStream: Flow<AggregatedPerformance>

    /**
     * Stream of detailed performance data.
     */
    val performanceDataStream: Flow<PerformanceData>
}
