/*
 * Screen state whose `isLoading` starts true until the view model's init clears it.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

data class DebugLogInOutViewState (
    val isLoading: Boolean = true,
    val credentials: DebugCredentialsViewState = DebugCredentialsViewState(),
    val auth: DebugAuthViewState = DebugAuthViewState(),
)
