/*
 * Full state of the debug auth modal; the defaults start it not loading and unable to proceed.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

data class DebugAuthModalState(
    val isLoading: Boolean = false,
    val canProceed: Boolean = false,
    val credentials: DebugCredentialsViewState = DebugCredentialsViewState(),
    val auth: DebugAuthViewState = DebugAuthViewState(),
)
