/*
 * Forwards a next click to the animator's own next-click handler.
 */
package com.dralanex.solsania.view.hud.pause.menu

private suspend fun PauseMenuAnimator.nextClick() {
    performNextClick()
}
