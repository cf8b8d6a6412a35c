/*
 * Exposes the stored SMP session as login status and hands valid tokens to API calls. isLoggedIn
 * is true only while the repository state is LoggedIn. withAuthOrThrow obtains a fresh
 * EnsureValidAuthTokens from the factory and runs it under a mutex, so concurrent callers run the
 * token check one at a time. It then passes the resulting data to the action. withBearerOrThrow
 * passes only the JWT.
 */
package com.dralanex.home.shared.data.repository.auth.smp

import com.dralanex.home.shared.data.api.ApiAuthorization
import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.domain.useCase.smpAuth.EnsureValidAuthTokens
import com.dralanex.home.shared.navigation.commonApp.auth.LoginStatus
import com.dralanex.home.shared.util.extensions.TransformedStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SmpAuthProvider(
    private val authRepository: SmpAuthRepository,
    private val ensureValidAuthTokens: () -> EnsureValidAuthTokens,
) : LoginStatus, ApiAuthorization {
    private val refreshMutex: Mutex = Mutex()

    override val isLoggedIn: StateFlow<Boolean> =
        TransformedStateFlow(authRepository.state) { it is AuthState.LoggedIn }

    suspend fun <T> withAuthOrThrow(action: suspend (SmpAuthData) -> T): T {
        // Only the token refresh is serialized; the action runs outside the lock.
        val data = refreshMutex.withLock {
            // The factory is invoked on every call. getOrThrow rethrows a failed result, so the
            // action never runs without tokens.
            ensureValidAuthTokens()().getOrThrow()
        }
        return action(data)
    }

    override suspend fun <T> withBearerOrThrow(action: suspend (String) -> T): T =
        withAuthOrThrow { data -> action(data.jwtToken) }

    val state: StateFlow<AuthState<SmpAuthData>>
        get() = authRepository.state
}
