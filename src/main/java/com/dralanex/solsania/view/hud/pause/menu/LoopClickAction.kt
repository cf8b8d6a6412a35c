/*
 * Suspending extension that hands a loop click to performLoopClick.
 */
package com.dralanex.solsania.view.hud.pause.menu

suspend fun PauseMenuAnimator.onLoopClick() {
    performLoopClick()
}
