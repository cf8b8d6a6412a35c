/*
 * Work the modal hands to its host: performing log-in or log-out, or emitting a DebugAuthOutput
 * result.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

sealed class DebugAuthModalEffect {
    data class PerformLogIn(
        val email: String,
        val password: String,
    ) : DebugAuthModalEffect()

    data object PerformLogOut : DebugAuthModalEffect()

    data class Output(
        val output: DebugAuthOutput,
    ) : DebugAuthModalEffect()
}
