/*
 * Switches screen tapping on through the pause menu view's setter.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.step.state.StepState

private suspend fun PauseMenuViewType.enableScreenTapping(state: StepState) {
    setScreenTappingEnabled(true)
}
