/*
 * Read side of interaction events, with one Flow per event kind for collectors. Six streams are
 * bare Unit signals, two carry Doubles and two carry Booleans. The rest carry typed events such as
 * taps, drags, pauses and restarts.
 */
package com.dralanex.solsania.model.interactions

import kotlinx.coroutines.flow.Flow

interface InteractionsReader {
    val tapStream: Flow<TapEvent>
    val feedbackStream: Flow<Boolean>
    val loopStream: Flow<SetLoopEvent>
    val loopWrappedStream: Flow<Unit>
    val exitStream: Flow<Unit>
    val tempoStream: Flow<Double>
    val resetFeedbackOverlaysStream: Flow<Unit>
    val dragStream: Flow<DragEvent>
    val dragStartedStream: Flow<Unit>
    val jumpToPositionStream: Flow<Double>
    val isPausedStream: Flow<PauseEvent>
    val skipStream: Flow<Unit>
    val nextStream: Flow<Unit>
    val restartStream: Flow<RestartEvent>
    val metronomeStream: Flow<Boolean>
    val touchStream: Flow<TapEvent>
}
