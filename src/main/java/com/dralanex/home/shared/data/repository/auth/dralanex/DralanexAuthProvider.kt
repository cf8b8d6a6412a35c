/*
 * Exposes the Dralanex repository's auth state as a login flag and as a bearer-token source for
 * API calls, with both action helpers delegating to the repository's withLoggedInOrThrow.
 */
package com.dralanex.home.shared.data.repository.auth.dralanex

import com.dralanex.home.shared.data.api.ApiAuthorization
import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.data.repository.auth.withLoggedInOrThrow
import com.dralanex.home.shared.navigation.commonApp.auth.LoginStatus
import com.dralanex.home.shared.util.extensions.TransformedStateFlow
import kotlinx.coroutines.flow.StateFlow

class DralanexAuthProvider(
    private val authRepository: DralanexAuthRepository
) : LoginStatus, ApiAuthorization {

    val state: StateFlow<AuthState<DralanexAuthData>>
        get() = authRepository.state

    /**
     * True only while the state is LoggedIn.
     */
    override val isLoggedIn: StateFlow<Boolean> = TransformedStateFlow(state) {
        it is AuthState.LoggedIn
    }

    suspend fun <Result> withAuthOrThrow(action: suspend (DralanexAuthData) -> Result): Result {
        return authRepository.withLoggedInOrThrow(action)
    }

    /**
     * Hands the action the JWT string as its bearer value.
     */
    override suspend fun <R> withBearerOrThrow(action: suspend (String) -> R): R = withAuthOrThrow {
        action(it.jwtToken)
    }
}
