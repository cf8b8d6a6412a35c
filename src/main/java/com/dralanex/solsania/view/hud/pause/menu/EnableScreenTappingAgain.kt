/*
 * Switches screen tapping on again by passing true to the view's setter.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.step.state.StepState

private suspend fun PauseMenuViewType.enableScreenTappingAgain(state: StepState) {
    setScreenTappingEnabled(true)
}
