/*
 * Suspends while sending one FeedbackEvent, built with true then false, to the animator's
 * feedbackFlow.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.FeedbackEvent

internal suspend fun PauseMenuAnimator.emitFeedbackEvent() {
  feedbackFlow.emit(FeedbackEvent(true, false))
}
