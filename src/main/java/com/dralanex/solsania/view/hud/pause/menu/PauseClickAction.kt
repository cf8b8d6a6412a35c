/*
 * Suspending extension that forwards a pause click to performPauseClick.
 */
package com.dralanex.solsania.view.hud.pause.menu

suspend fun PauseMenuAnimator.onPauseClick() {
    performPauseClick()
}
