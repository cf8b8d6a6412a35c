package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.data.repository.auth.dataOrNull
import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthProvider
import com.dralanex.home.shared.ui.viewmodel.debug.AuthToken
import com.dralanex.home.shared.ui.viewmodel.debug.DebugAuth
import com.dralanex.home.shared.util.extensions.TransformedStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Adapts the [DralanexAuthProvider] state to the [DebugAuth] contract. It exposes the active
 * session's JWT as a single "access" token, or no token when there is no session data.
 */
public class DralanexDebugAuth(
    authProvider: DralanexAuthProvider,
) : DebugAuth {
    /**
     * Holds at most one token. A state without data maps to an empty list rather than null,
     * through orEmpty.
     */
    override val tokens: StateFlow<List<AuthToken>> =
        TransformedStateFlow(authProvider.state) { state ->
            state.dataOrNull()?.let { listOf(AuthToken("access", it.jwtToken)) }.orEmpty()
        }
}
