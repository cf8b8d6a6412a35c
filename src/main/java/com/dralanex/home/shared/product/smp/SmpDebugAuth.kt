/*
 * Maps the SMP auth provider's state flow into a list of labelled tokens for debug tooling.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.data.repository.auth.dataOrNull
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthProvider
import com.dralanex.home.shared.ui.viewmodel.debug.AuthToken
import com.dralanex.home.shared.ui.viewmodel.debug.DebugAuth
import com.dralanex.home.shared.util.extensions.TransformedStateFlow

import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the current SMP auth tokens to debug tooling.
 */
class SmpDebugAuth(authProvider: SmpAuthProvider) : DebugAuth {
    override val tokens: StateFlow<List<AuthToken>> = TransformedStateFlow(authProvider.state) { state ->
        val data = state.dataOrNull() ?: return@TransformedStateFlow emptyList()
        // When auth data exists, the access token is always present and the Roland tokens appear
        // only if they are non-null. This gives one to three entries, and none at all without
        // data.
        listOfNotNull(
            AuthToken(id = "access", value = data.jwtToken),
            data.rolandIdToken?.let { AuthToken(id = "roland_id", value = it) },
            data.rolandRefreshToken?.let { AuthToken(id = "roland_refresh", value = it) },
        )
    }
}
