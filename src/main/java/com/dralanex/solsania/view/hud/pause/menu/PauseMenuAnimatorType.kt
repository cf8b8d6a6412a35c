/*
 * Contract an animator implements to react to back presses, single taps and a final clean-up.
 */
package com.dralanex.solsania.view.hud.pause.menu

interface PauseMenuAnimatorType {
    fun onBackPressed()
    fun onSingleTap()
    fun cleanUp()
}
