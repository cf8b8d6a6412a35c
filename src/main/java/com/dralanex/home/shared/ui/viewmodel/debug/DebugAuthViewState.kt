/*
 * Immutable auth snapshot whose defaults mean logged out, no decoded JWT and no tokens.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.auth.DecodedJwtToken

data class DebugAuthViewState(
    val isLoggedIn: Boolean = false,
    val decodedJwtToken: DecodedJwtToken? = null,
    val tokens: List<DebugTokenViewState> = emptyList(),
)
