/*
 * True only for a paused event of the practice-loop type, the settle condition.
 */
package com.dralanex.solsania.service.lessonfeedback

import com.dralanex.solsania.model.interactions.PauseEvent

internal fun PauseEvent.isPracticeLoopPauseSettled(): Boolean =
    isPaused && type == PauseEvent.PauseEventType.PRACTICE_LOOP
