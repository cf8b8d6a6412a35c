/*
 * Suspending extension that hands a restart click to performRestartClick.
 */
package com.dralanex.solsania.view.hud.pause.menu

suspend fun PauseMenuAnimator.onRestartClick() {
    performRestartClick()
}
