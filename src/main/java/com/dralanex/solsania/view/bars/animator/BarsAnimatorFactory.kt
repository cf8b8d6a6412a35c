/*
 * Builds a BarsAnimator for a given scene, wiring in the shared time source and scope plus the
 * flyer, evaluated-expectation and feedback-config streams from the injected readers and
 * publisher.
 */
package com.dralanex.solsania.view.bars.animator

import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.service.task.TaskFeedbackConfigPublisher
import com.dralanex.solsania.view.bars.BarsScene
import kotlinx.coroutines.CoroutineScope

class BarsAnimatorFactory(
    private val musicalTimeSource: MusicalTimeSource,
    private val playlistReader: PlaylistReader,
    private val performanceInterface: PerformanceReader,
    private val taskFeedbackPublisher: TaskFeedbackConfigPublisher,
    private val scope: CoroutineScope,
) {
    /**
     * Each call yields a new animator whose collections start at once in the shared scope, so
     * callers must call finish on it to stop them.
     */
    fun createAnimator(
        barsScene: BarsScene,
    ) = BarsAnimator(
        barsScene = barsScene,
        musicalTimeSource = musicalTimeSource,
        flyerStream = playlistReader.flyerStream,
        evaluatedExpectations = performanceInterface.evaluatedExpectationsStream,
        scope = scope,
        feedbackConfigStream = taskFeedbackPublisher.feedbackConfigStream,
    )
}
