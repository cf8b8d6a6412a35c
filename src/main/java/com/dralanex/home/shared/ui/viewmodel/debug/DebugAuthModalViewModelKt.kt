/*
 * Builds the AuthStateUpdated action by decoding the token list into view state for the given
 * login flag.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.data.repository.auth.JwtDecoder

internal fun authStateUpdated(
    isLoggedIn: Boolean,
    tokens: List<AuthToken>,
    jwtDecoder: JwtDecoder,
): DebugAuthModalAction.AuthStateUpdated =
    DebugAuthModalAction.AuthStateUpdated(
        auth = tokens.toViewState(isLoggedIn, jwtDecoder),
        isLoggedIn = isLoggedIn,
    )
