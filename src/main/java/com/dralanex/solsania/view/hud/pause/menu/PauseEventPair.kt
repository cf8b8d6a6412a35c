/*
 * Bundles a number with a pause event into a Pair, number first.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.model.interactions.PauseEvent

private fun pauseEventPair(d: Double, event: PauseEvent) = Pair(d, event)
