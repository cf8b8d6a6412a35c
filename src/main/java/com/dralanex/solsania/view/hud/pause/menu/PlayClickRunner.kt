package com.dralanex.solsania.view.hud.pause.menu

/**
 * Executes the play flow.
 * Delegates all play behavior to [PauseMenuAnimator.performPlayClick].
 */
internal suspend fun PauseMenuAnimator.runPlayClick() {
  // Suspends until performPlayClick returns, so callers resume only after the play flow.
  performPlayClick()
}
