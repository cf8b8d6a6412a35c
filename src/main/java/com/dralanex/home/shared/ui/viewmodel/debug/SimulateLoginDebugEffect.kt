/*
 * The single side effect: it hands the pasted text to the session-applying handler.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

sealed class SimulateLoginDebugEffect {
    data class ApplySession(val text: String) : SimulateLoginDebugEffect()
}
