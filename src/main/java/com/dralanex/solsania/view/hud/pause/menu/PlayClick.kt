/*
 * Forwards a play click to the animator's own play-click handler.
 */
package com.dralanex.solsania.view.hud.pause.menu

private suspend fun PauseMenuAnimator.playClick() {
    performPlayClick()
}
