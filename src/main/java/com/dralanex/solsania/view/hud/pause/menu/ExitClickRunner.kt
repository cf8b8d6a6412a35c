package com.dralanex.solsania.view.hud.pause.menu

/**
 * Executes the exit flow.
 * Delegates all exit behavior to [PauseMenuAnimator.performExitClick].
 */
internal suspend fun PauseMenuAnimator.runExitClick() {
  // Suspends until performExitClick returns, so callers resume only after the exit flow.
  performExitClick()
}
