/*
 * Logs the user out, with the server-side logout as a best-effort first step. If the state is
 * logged in and both refresh tokens are present, it calls the API logout; an API failure is only
 * logged. Otherwise the server call is skipped. Host-app logout and tracking reset run in every
 * case, and the host logout result is what the caller gets back.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.data.api.smpAuth.SMPAuthAPI
import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthProvider
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCase
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log

class SMPLogoutUseCaseImpl(
    private val smpAuthAPI: SMPAuthAPI,
    private val authProvider: SmpAuthProvider,
    private val handleHostAppLogoutUseCase: HandleHostAppLogoutUseCase,
    private val hostInterface: HostInterface,
) : SMPLogoutUseCase {
    override suspend operator fun invoke(): Result<Unit> {
        val authState = authProvider.state.value
        if (authState is AuthState.LoggedIn) {
            val smpRefreshToken = authState.authData.refreshJwtToken
            val rolandRefreshToken = authState.authData.rolandRefreshToken
            val jwtToken = authState.authData.jwtToken

            // Both refresh tokens are required. If either one is null, the server call is skipped
            // entirely.
            if (smpRefreshToken != null && rolandRefreshToken != null) {
                runCatching {
                    smpAuthAPI.logout(
                        accessToken = jwtToken,
                        refreshToken = smpRefreshToken,
                        rolandRefreshToken = rolandRefreshToken,
                    )
                }.onFailure { e ->
                    Log.e(e)
                }
            } else {
                Log.e(Exception("No refresh token available, skipping server-side logout"))
            }
        }

        // This also runs when the state is not LoggedIn, so local logout never depends on the
        // server call succeeding.
        val result = handleHostAppLogoutUseCase()
        hostInterface.resetTracking()

        return result
    }
}
