package com.dralanex.home.shared.ui.viewmodel.debug

/** What the debug log-in/out screen asks its view model to do. */
sealed class DebugLogInOutViewAction {
    data class LogIn(val email: String, val password: String) : DebugLogInOutViewAction()

    data object LogOut : DebugLogInOutViewAction()
}
