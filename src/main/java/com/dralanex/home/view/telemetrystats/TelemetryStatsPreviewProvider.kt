/*
 * Supplies every state from TelemetryStatsMockDataSource.getAllPreviewStates as a preview
 * parameter. Each state gives one rendered preview, and the states come in the order that call
 * returns them.
 */
package com.dralanex.home.view.telemetrystats

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.dralanex.home.feature.telemetrystats.TelemetryStatsMockDataSource
import com.dralanex.home.feature.telemetrystats.TelemetryStatsState

import kotlin.sequences.Sequence

internal class TelemetryStatsPreviewProvider : PreviewParameterProvider<TelemetryStatsState> {
    override val values: Sequence<TelemetryStatsState> =
        TelemetryStatsMockDataSource.getAllPreviewStates().asSequence()
}
