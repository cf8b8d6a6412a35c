/*
 * Pairs a feedback on/off flag with a flag requesting a restart.
 */
package com.dralanex.solsania.model.interactions

data class FeedbackEvent(val enabled: Boolean, val triggerRestart: Boolean)
