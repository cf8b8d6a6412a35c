package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.step.state.FeedbackButton
import com.dralanex.solsania.service.step.state.SummaryFeedback
import kotlinx.coroutines.launch

/**
 * Renders summary feedback in the pause menu.
 * Highlights the default action (restart, tempo, next, or feedback button).
 * If there is no default action, hides the loop button and shows the highlighted next button.
 */
private fun PauseMenuAnimator.handleSummaryFeedback(
  feedback: SummaryFeedback,
  view: PauseMenuViewType,
) {
  // The restart, tempo and next branches set all three highlights, clearing any left by an earlier
  // summary.
  when (feedback.defaultAction) {
    FeedbackButton.RESTART -> {
      view.setHighlightRestartButton(true)
      view.setHighlightTempoButton(false)
      view.setShowHighlightedNextButton(false)
    }

    FeedbackButton.TEMPO -> {
      view.setHighlightTempoButton(true)
      view.setHighlightRestartButton(false)
      view.setShowHighlightedNextButton(false)
    }

    FeedbackButton.NEXT -> {
      view.setShowHighlightedNextButton(true)
      view.setHighlightRestartButton(false)
      view.setHighlightTempoButton(false)
      view.setShowHighlightedNextButton(true)
    }

    FeedbackButton.FEEDBACK -> {
      view.setFeedbackSwitch(true, true)
      view.setHighlightRestartButton(true)
      view.setShowHighlightedNextButton(false)
      // Launched rather than awaited, so this function returns without waiting for the event to be
      // emitted.
      scope.launch { emitFeedbackEvent() }
    }

    // With no default action, the restart and tempo highlights keep whatever state they had.
    null -> {
      view.setShowHighlightedNextButton(true)
      view.setLoopButtonVisible(false)
    }
  }
}
