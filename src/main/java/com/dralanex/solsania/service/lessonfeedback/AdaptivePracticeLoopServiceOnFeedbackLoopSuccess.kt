package com.dralanex.solsania.service.lessonfeedback

// Waits until the practice-loop pause has been echoed back.
internal suspend fun AdaptivePracticeLoopService.awaitPauseSettledAfterFeedback() {
  // Suspends until a settled practice-loop pause is seen.
  awaitPauseSettled()
}
