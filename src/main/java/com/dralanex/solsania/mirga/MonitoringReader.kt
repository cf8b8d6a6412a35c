/*
 * The read side of the monitoring values: five float streams that collectors can subscribe to.
 */
package com.dralanex.solsania.mirga

import kotlinx.coroutines.flow.Flow

interface MonitoringReader {
    val frameDropCountStream: Flow<Float>
    val mirgaLoadStream: Flow<Float>
    val inputPeakStream: Flow<Float>
    val dspLoadStream: Flow<Float>
    val circularAudioBufferFillSizeStream: Flow<Float>
}
