package com.dralanex.solsania.view.hud.pause.menu

/**
 * Executes the next flow.
 * Delegates all next behavior to [PauseMenuAnimator.performNextClick].
 */
internal suspend fun PauseMenuAnimator.runNextClick() {
  // Suspends until performNextClick returns, so callers resume only after the next flow.
  performNextClick()
}
