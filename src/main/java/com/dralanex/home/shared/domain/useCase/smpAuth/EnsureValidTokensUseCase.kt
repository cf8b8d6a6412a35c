/*
 * Returns the logged-in user's auth data, refreshing it first when the access token expires within
 * 300 seconds. It reads the repository state once, checks each JWT's exp claim against the
 * injected clock, and hands the refresh to performRefresh. Failures come back as a failed Result.
 * A rejected refresh, or a missing or expired refresh token, also runs onUnrecoverableAuthError.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.data.repository.auth.JwtDecoder
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthRepository
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.services.log.Log

class EnsureValidTokensUseCase(
    private val authRepository: SmpAuthRepository,
    private val jwtDecoder: JwtDecoder,
    private val dateTimeProvider: DateTimeProvider,
    private val performRefresh: suspend (accessToken: String, refreshToken: String) -> Result<SmpAuthData>,
    // Called when the refresh is rejected by the auth server or no usable refresh token exists.
    private val onUnrecoverableAuthError: suspend () -> Unit,
) : EnsureValidAuthTokens {

    /**
     * The NotLoggedIn return bypasses the catch, so it is neither logged nor passed to
     * onUnrecoverableAuthError.
     */
    override suspend operator fun invoke(): Result<SmpAuthData> = try {
        val currentState = authRepository.state.value
        if (currentState !is AuthState.LoggedIn) {
            return Result.failure(EnsureValidAuthTokensException.NotLoggedIn())
        }
        val auth = currentState.authData
        if (!isTokenExpiringWithin(auth.jwtToken, REFRESH_THRESHOLD_SECONDS)) {
            Result.success(auth)
        } else {
            val refreshToken = auth.refreshJwtToken
                ?: throw EnsureValidAuthTokensException.NoRefreshToken()
            // A threshold of 0 rejects only a token already past its exp: exp 999 at now 1000
            // gives -1 < 0, while exp 1000 at now 1000 passes.
            if (isTokenExpiringWithin(refreshToken, 0)) {
                throw EnsureValidAuthTokensException.RefreshTokenExpired()
            }
            val refreshResult = performRefresh(auth.jwtToken, refreshToken)
            // Errors thrown by the callback here are logged and dropped, so refreshResult is still
            // returned.
            if (refreshResult.exceptionOrNull() is RefreshTokenException.AuthRejected) {
                runCatching { onUnrecoverableAuthError() }
                    .exceptionOrNull()
                    ?.let { Log.e(it) }
            }
            refreshResult
        }
    } catch (e: Exception) {
        Log.e(e)
        // A missing or expired refresh token is treated as unrecoverable as well.
        if (e is EnsureValidAuthTokensException.NoRefreshToken ||
            e is EnsureValidAuthTokensException.RefreshTokenExpired
        ) {
            onUnrecoverableAuthError()
        }
        Result.failure(e)
    }

    /**
     * A token that fails to decode or has no exp counts as expiring. With exp at now+200 and
     * threshold 300, 200 < 300 means a refresh is due.
     */
    private fun isTokenExpiringWithin(token: String, thresholdSeconds: Long): Boolean {
        return try {
            val exp = jwtDecoder.decode(token).payload.exp ?: return true
            exp - dateTimeProvider.now().epochSeconds < thresholdSeconds
        } catch (_: Exception) {
            true
        }
    }

    companion object {
        private const val REFRESH_THRESHOLD_SECONDS = 300L
    }
}
