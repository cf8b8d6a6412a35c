/*
 * Maps a summary feedback's default action onto pause menu state through view setters, and for the
 * FEEDBACK case also through the animator's feedback flow. Every named action switches on its own
 * highlights and switches off some of the others. A null action falls back to highlighting next
 * and hiding the loop button.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.FeedbackEvent
import com.dralanex.solsania.service.step.state.FeedbackButton
import com.dralanex.solsania.service.step.state.SummaryFeedback
import kotlinx.coroutines.launch

// Highlights the pause menu buttons according to the feedback's default action.
private suspend fun summaryFeedbackAction(
    feedback: SummaryFeedback,
    view: PauseMenuViewType,
    animator: PauseMenuAnimator
) {
    if (feedback.defaultAction != null) {
        when (feedback.defaultAction) {
            FeedbackButton.FEEDBACK -> {
                view.setFeedbackSwitch(true, true)
                view.setHighlightRestartButton(true)
                view.setShowHighlightedNextButton(false)
                // The emit runs on the animator's scope, so this function returns without waiting
                // for it to finish.
                animator.scope.launch {
                    animator.feedbackFlow.emit(FeedbackEvent(true, false))
                }
            }
            FeedbackButton.TEMPO -> {
                view.setHighlightTempoButton(true)
                view.setHighlightRestartButton(false)
                view.setShowHighlightedNextButton(false)
            }
            FeedbackButton.RESTART -> {
                view.setHighlightRestartButton(true)
                view.setHighlightTempoButton(false)
                view.setShowHighlightedNextButton(false)
            }
            FeedbackButton.NEXT -> {
                view.setShowHighlightedNextButton(true)
                view.setHighlightRestartButton(false)
                view.setHighlightTempoButton(false)
                view.setShowHighlightedNextButton(true)
            }
        }
    } else {
        // With no default action, other highlights keep whatever state they had before.
        view.setShowHighlightedNextButton(true)
        view.setLoopButtonVisible(false)
    }
}
