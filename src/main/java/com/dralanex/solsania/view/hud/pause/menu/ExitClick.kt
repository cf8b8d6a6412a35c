/*
 * Forwards an exit click to the animator's own exit-click handler.
 */
package com.dralanex.solsania.view.hud.pause.menu

private suspend fun PauseMenuAnimator.exitClick() {
    performExitClick()
}
