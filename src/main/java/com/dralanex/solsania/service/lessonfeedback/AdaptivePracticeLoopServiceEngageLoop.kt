package com.dralanex.solsania.service.lessonfeedback

import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.SetLoopEvent
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

internal suspend fun AdaptivePracticeLoopService.engageLoop(
  announceVoiceOver: PracticeLoopVoiceOver?,
  loopEvent: SetLoopEvent,
  pauseFirst: Boolean,
) {
  coroutineScope {
    // Start the settle wait BEFORE emitting pause so we can't miss a fast echo from the collector.
    val pauseSettled =
      if (announceVoiceOver != null) {
        // UNDISPATCHED runs the wait up to its first suspension right away, so it is collecting
        // before any emit below.
        async(start = CoroutineStart.UNDISPATCHED) { awaitPauseSettled() }
      } else {
        null
      }
    _loopEventFlow.emit(loopEvent)
    if (pauseFirst) {
      _pauseFlow.emit(PauseEvent(isPaused = true, type = PauseEvent.PauseEventType.PRACTICE_LOOP))
    }
    _jumpToPositionFlow.emit(loopEvent.loopStartTime)
    // With no voice-over, stop after the jump without waiting.
    val voiceOver = announceVoiceOver ?: return@coroutineScope
    pauseSettled?.await()
    delay(strugglePromptGapMillis.toDuration(DurationUnit.MILLISECONDS))
    // Play only if a resume is still pending and the voice-over was not replaced during the wait.
    if (pendingResume != null && pendingGuidanceVoiceOver == voiceOver) {
      voiceOverPlayer?.play(voiceOver)
    }
    // Cleared whether or not it was played, unless a newer one replaced it.
    if (pendingGuidanceVoiceOver == voiceOver) {
      pendingGuidanceVoiceOver = null
    }
  }
}
