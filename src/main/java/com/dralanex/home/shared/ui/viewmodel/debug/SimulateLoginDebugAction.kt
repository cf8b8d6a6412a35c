/*
 * Inputs to the simulated-login updater: typed text, the login request, session block changes, and
 * results from the effect handler.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

sealed class SimulateLoginDebugAction {
    data class SetPastedText(val value: String) : SimulateLoginDebugAction()
    data object LogIn : SimulateLoginDebugAction()
    data class SessionChanged(val block: String?) : SimulateLoginDebugAction()
    data class Completed(val label: String, val kind: SimulateLoginStatusKind) : SimulateLoginDebugAction()
}
