/*
 * Sealed set of debug overlay inputs: timestamped area taps, PIN digits or whole PIN text, panel
 * and PIN pad events, and two boolean setting changes.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import kotlin.time.Instant

sealed class DebugOverlayAction {
    /**
     * The timestamp uses kotlin.time Instant rather than java.time.
     */
    data class AreaTapped(val at: Instant) : DebugOverlayAction()
    data class DigitEntered(val digit: Int) : DebugOverlayAction()
    data class PinChanged(val pin: String) : DebugOverlayAction()
    data object PinPadDismissed : DebugOverlayAction()
    data object PanelToggled : DebugOverlayAction()
    data object PanelClosed : DebugOverlayAction()
    data class DebugModeChanged(val isDebugMode: Boolean) : DebugOverlayAction()
    data class UnlockAreaAllowedChanged(val isAllowed: Boolean) : DebugOverlayAction()
}
