/*
 * Holds an email and password pair, each defaulted when not supplied.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

data class DebugCredentialsViewState(
    val email: String = "debug.user@mail.example",
    val password: String = "PLACEHOLDER_PASSWORD"
)
