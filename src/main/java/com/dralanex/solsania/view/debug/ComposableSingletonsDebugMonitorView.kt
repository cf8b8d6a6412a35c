/*
 * Holds two composable lambdas that draw DebugMonitorView with a fixed, fully filled
 * DebugMonitorUiState. The outer lambda opens a DSResponsiveProvider and calls the inner one with
 * the provider's scope as its receiver, so the monitor is laid out within the constraints that the
 * provider supplies.
 */
package com.dralanex.solsania.view.debug

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable

import com.dralanex.designsystem.theme.DSResponsiveProvider

@Suppress("Unused")
internal object ComposableSingletonsDebugMonitorView {
    /**
     * Every field gets a literal, so each call draws the same text. audioBufferFill (0.75f) is
     * kept apart from the oboeAudioBufferFillSize text (0.8), so the bar and the label need not
     * match.
     */
    val lambda1854657302: @Composable BoxWithConstraintsScope.() -> Unit = {
        DebugMonitorView(
            state = DebugMonitorUiState(
                time = "Now: 12.34s | musical time: 8.25 ticks",
                refTime = "Tempo: 90.0 | refMusTime: 4.000 | refSysTime: 10.500",
                energyLevel = "Energy level: 0.42",
                inputPeak = "Input peak: 0.9",
                pitchesObtained = "Detected pitches: [60, 64, 67]",
                sessionMetrics = "Aggregated: framewise 0.812 | noteNorm 0.790 | greedy 0.845",
                chordStats = "Chords: expected 12 | played 9",
                activeExpectations = "Active expectations: 60,64",
                noteFeedback =
                    "Evaluated: 60/0.92,64/0.31",
                feedbackDebug =
                    "Note feedback: 60/1.00",
                frameDropPercent = "Frame drops: 0.0%",
                oboeLoad = "Mirga load: 0.35% (avg 0.30%, max 0.62%)",
                oboeState = "Audio engine: READY",
                oboeDspLoad = "DSP load: 0.12",
                oboeAudioBufferFillSize = "Audio buffer fill size percentage 0.8",
                oboeFps = "FPS: 60",
                isAudioEngineReady = true,
                audioBufferFill = 0.75f
            )
        )
    }

    val lambda1883033049: @Composable () -> Unit = {
        DSResponsiveProvider {
            // Passing this gives the inner lambda the BoxWithConstraintsScope receiver it needs;
            // without the provider there is no scope to call it with.
            lambda1854657302(this)
        }
    }
}
