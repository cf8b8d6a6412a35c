/*
 * A second tempo entry point, identical to onTempoClick, that calls performTempoClick.
 */
package com.dralanex.solsania.view.hud.pause.menu

fun PauseMenuAnimator.onTempoClickAlternate() {
    performTempoClick()
}
