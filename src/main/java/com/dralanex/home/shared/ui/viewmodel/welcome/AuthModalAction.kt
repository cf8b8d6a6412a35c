/*
 * Actions the auth modal reacts to: close, proceed, or a reported login-state change.
 */
package com.dralanex.home.shared.ui.viewmodel.welcome

/**
 * Actions for the auth modal.
 */
sealed class AuthModalAction {
  data object Close : AuthModalAction()

  data object Proceed : AuthModalAction()

  data class AuthStateUpdated(val isLoggedIn: Boolean) : AuthModalAction()
}
