package com.dralanex.home.shared.ui.viewmodel.debug

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant

/** UI state for the debug overlay. */
data class DebugOverlayState(
  val taps: List<Instant> = emptyList(),
  val isUnlockAreaAllowed: Boolean = false,
  val pin: String = "",
  val enteredPin: String? = null,
  val isPanelOpen: Boolean = false,
  val isDebugMode: Boolean = false,
) {
  /**
   * An empty string still counts as visible; only null hides the pin pad.
   */
  val isPinPadVisible: Boolean
    get() = enteredPin != null
  val isOverlayVisible: Boolean
    get() = isDebugMode

  // only show when neither the pin pad nor the overlay is visible
  val isUnlockAreaVisible: Boolean
    get() = isUnlockAreaAllowed && !isOverlayVisible && !isPinPadVisible

  /**
   * Unlocking needs ten taps, with the first and last at most seven seconds apart.
   */
  companion object {
    const val TAPS_TO_UNLOCK = 10
    val UNLOCK_WINDOW: Duration = 7.seconds
  }
}
