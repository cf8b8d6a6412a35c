/*
 * Non-suspending extension that forwards a tempo click to performTempoClick.
 */
package com.dralanex.solsania.view.hud.pause.menu

fun PauseMenuAnimator.onTempoClick() {
    performTempoClick()
}
