/*
 * Flips screen tapping by setting the opposite of currentEnabled, so true gives false.
 */
package com.dralanex.solsania.view.hud.pause.menu

private suspend fun PauseMenuViewType.screenTappingToggle(currentEnabled: Boolean) {
    setScreenTappingEnabled(!currentEnabled)
}
