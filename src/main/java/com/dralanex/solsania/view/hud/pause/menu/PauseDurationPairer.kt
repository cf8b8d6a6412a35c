package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.PauseEvent

/**
 * Pairs a duration value with the pause event.
 */
private fun pairDurationWithEvent(value: Double, event: PauseEvent): Pair<Double, PauseEvent> {
  // No validation is done; any Double, including negative or NaN, is paired as given.
  return value to event
}
