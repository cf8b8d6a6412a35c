/*
 * Builds the debug auth view state from a token list, decoding only the first token's JWT.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.auth.JwtDecoder

internal fun List<AuthToken>.toViewState(
    isLoggedIn: Boolean,
    jwtDecoder: JwtDecoder,
): DebugAuthViewState {
    // An empty list or a failed decode leaves decodedJwtToken null, while every token is still
    // listed.
    val token = firstOrNull()
    return DebugAuthViewState(
        isLoggedIn = isLoggedIn,
        decodedJwtToken = token?.let { runCatching { jwtDecoder.decode(it.value) }.getOrNull() },
        tokens = map { DebugTokenViewState(id = it.id, value = it.value) },
    )
}
