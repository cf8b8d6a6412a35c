/*
 * Inputs the debug auth modal handles: user commands such as log in, log out, proceed and close,
 * plus auth-state updates.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

sealed class DebugAuthModalAction {
    /**
     * Credentials are kept exactly as given, because this class does no validation or trimming.
     */
    data class LogIn(
        val email: String,
        val password: String,
    ) : DebugAuthModalAction()

    data object LogOut : DebugAuthModalAction()

    data object Proceed : DebugAuthModalAction()

    data class AuthStateUpdated(
        val auth: DebugAuthViewState,
        val isLoggedIn: Boolean,
    ) : DebugAuthModalAction()

    data object Close : DebugAuthModalAction()
}
