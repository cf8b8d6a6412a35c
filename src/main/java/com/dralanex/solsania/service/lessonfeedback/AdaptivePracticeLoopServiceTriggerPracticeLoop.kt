/*
 * Suspends until the pause flow yields a paused practice-loop event, and emits the matching resume
 * event.
 */
package com.dralanex.solsania.service.lessonfeedback

import com.dralanex.solsania.model.interactions.PauseEvent
import kotlinx.coroutines.flow.first

internal suspend fun AdaptivePracticeLoopService.awaitPauseSettled() {
  _pauseFlow.first { it.isPracticeLoopPauseSettled() }
}

internal suspend fun AdaptivePracticeLoopService.emitPauseEnded() {
  // A resume fails isPracticeLoopPauseSettled, so it never satisfies awaitPauseSettled.
  _pauseFlow.emit(PauseEvent(isPaused = false, type = PauseEvent.PauseEventType.PRACTICE_LOOP))
}
