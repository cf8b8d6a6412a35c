/*
 * Sealed effects with one case, a request to enable or disable debug mode.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

sealed class DebugOverlayEffect {
    data class SetDebugMode(val isEnabled: Boolean) : DebugOverlayEffect()
}
