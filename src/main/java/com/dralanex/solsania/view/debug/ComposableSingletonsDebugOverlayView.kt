/*
 * Holds two composable lambdas that show DebugOverlayView with the same kind of fixed
 * DebugMonitorUiState used for the monitor. The inner lambda needs a BoxWithConstraintsScope
 * receiver, and the outer lambda supplies one by calling it inside DSResponsiveProvider. Within
 * that scope, a full-width Box pins the overlay to its bottom centre.
 */
package com.dralanex.solsania.view.debug

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dralanex.designsystem.theme.DSResponsiveProvider

@Suppress("Unused")
internal object ComposableSingletonsDebugOverlayView {
    /**
     * This lambda cannot run by itself because it needs a receiver scope. lambdaNeg1202062995 is
     * the entry point that provides that scope.
     */
    val lambdaNeg1230438742: @Composable BoxWithConstraintsScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // All fields are literal strings except two. isAudioEngineReady=true and
            // audioBufferFill=0.75f give the overlay a ready engine and a three-quarter buffer
            // fill.
            DebugOverlayView(
                state = DebugMonitorUiState(
                    time = "Now: 12.34s | musical time: 8.25 ticks",
                    refTime = "Tempo: 90.0 | refMusTime: 4.000 | refSysTime: 10.500",
                    inputPeak = "Input peak: 0.9",
                    energyLevel = "Energy level: 0.42",
                    pitchesObtained = "Detected pitches: [60, 64, 67]",
                    sessionMetrics =
                        "Aggregated: framewise 0.812 | noteNorm 0.790 | greedy 0.845",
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
                    oboeAudioBufferFillSize =
                        "Audio buffer fill size percentage 0.8",
                    oboeFps = "FPS: 60",
                    isAudioEngineReady = true,
                    audioBufferFill = 0.75f,
                ),
            )
        }
    }

    val lambdaNeg1202062995: @Composable () -> Unit = {
        DSResponsiveProvider {
            // this is the provider's scope, handed over as the receiver.
            lambdaNeg1230438742(this)
        }
    }
}
