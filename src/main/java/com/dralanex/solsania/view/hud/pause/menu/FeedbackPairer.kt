package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.step.state.SummaryFeedback

/** Pairs a text with the summary feedback. */
private fun pairTextWithFeedback(
  text: String,
  feedback: SummaryFeedback,
): Pair<String, SummaryFeedback> = text to feedback
