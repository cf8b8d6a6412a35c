/*
 * Write side of interaction events. Each add…Source method attaches an input Flow for one event
 * kind and hands back a Job for that attachment. The two add…Plugin methods register transform
 * functions instead and return nothing, so they give no handle for later removal.
 */
package com.dralanex.solsania.model.interactions

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

interface InteractionsWriter {
    fun addFeedbackSource(feedbackSource: Flow<FeedbackEvent>): Job
    fun addTapSource(tapStreamSource: Flow<TapEvent>): Job
    /**
     * The nullable return type lets a tap plugin return null instead of a tap.
     */
    fun addTapPlugin(tapStreamPlugin: (TapEvent) -> TapEvent?)
    fun addLoopSource(loopStreamSource: Flow<SetLoopEvent>): Job
    fun addLoopWrappedSource(loopWrappedStreamSource: Flow<Unit>): Job
    fun addExitSource(exitStreamSource: Flow<Unit>): Job
    fun addTempoSource(tempoStreamSource: Flow<Double>): Job
    fun addFeedbackOverlaysSource(resetFeedbackOverlaysStreamSource: Flow<Unit>): Job
    fun addDragSource(dragStreamSource: Flow<DragEvent>): Job
    fun addDragStartedSource(dragStartedSource: Flow<Unit>): Job
    fun addJumpToPositionSource(jumpToPositionStreamSource: Flow<Double>): Job
    /**
     * Unlike the tap plugin, this transform must always return a Double.
     */
    fun addJumpToPositionPlugin(jumpToPositionPlugin: (Double) -> Double)
    fun addPauseSource(pauseStreamSource: Flow<PauseEvent>): Job
    fun addSkipSource(skipStreamSource: Flow<Unit>): Job
    fun addNextSource(nextStreamSource: Flow<Unit>): Job
    fun addRestartSource(restartStreamSource: Flow<RestartEvent>): Job
    fun addMetronomeSource(metronomeSource: Flow<Boolean>): Job
    fun addTouchSource(touchStreamSource: Flow<TapEvent>): Job
}
