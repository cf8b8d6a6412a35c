package com.dralanex.solsania.view.hud.pause.menu

/** Translates the tap-disable flag into UI enablement state. */
private fun applyTappingFlag(view: PauseMenuViewType, tappingDisabled: Boolean) {
  // Inverted: true disables screen tapping and false enables it.
  view.setScreenTappingEnabled(!tappingDisabled)
}
