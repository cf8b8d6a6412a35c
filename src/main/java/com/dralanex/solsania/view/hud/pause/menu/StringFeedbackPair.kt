/*
 * Bundles a string with a summary feedback into a Pair, string first.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.step.state.SummaryFeedback

private fun stringFeedbackPair(s: String, feedback: SummaryFeedback) = Pair(s, feedback)
