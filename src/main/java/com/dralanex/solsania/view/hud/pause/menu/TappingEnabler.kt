package com.dralanex.solsania.view.hud.pause.menu

import com.dralanex.solsania.service.step.state.StepState

/** Enables tap interaction whenever a step state arrives. */
private fun enableTappingOnState(view: PauseMenuViewType, state: StepState) {
  // The state is never read; any arriving state re-enables tapping.
  view.setScreenTappingEnabled(true)
}
