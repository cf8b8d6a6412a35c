/*
 * Fetches an ID token by sending the stored JWT and refresh token to the SMP auth API, inside the
 * auth scope that the provider supplies. If the server returns a different refresh token, it is
 * saved before the ID token is returned. The outcome is wrapped in a Result. An
 * AuthorizationException also triggers the host-app logout, cancellation is rethrown, and any
 * other exception is logged and returned as a failure.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.data.api.smpAuth.SMPAuthAPI
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthProvider
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthRepository
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCase
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.errors.AuthorizationException
import java.util.concurrent.CancellationException

class GetSMPAuthIdTokenUseCaseImpl(
    private val smpAuthAPI: SMPAuthAPI,
    private val authProvider: SmpAuthProvider,
    private val authRepository: SmpAuthRepository,
    private val handleHostAppLogoutUseCase: HandleHostAppLogoutUseCase,
) : GetSMPAuthIdTokenUseCase {

    override suspend fun invoke(): Result<String> =
        try {
            // idToken is the block's last expression, idTokenData.idToken.
            val idToken =
                authProvider.withAuthOrThrow { auth ->
                    val rolandRefreshToken =
                        checkNotNull(auth.rolandRefreshToken) {
                            "Missing Roland refresh token for a logged-in user"
                        }
                    val response =
                        smpAuthAPI.getIdToken(
                            auth.jwtToken,
                            rolandRefreshToken,
                        )
                    val idTokenData =
                        response.data ?: run {
                            // Each error renders as "code: message", joined with ", "; with no
                            // error list the message says "errors=none".
                            val errors =
                                response.errors?.joinToString { "${it.code}: ${it.message}" }
                                    ?: "none"
                            val message = "No idToken in response (errors=$errors)"
                            Log.i(TAG, message)
                            // error() throws IllegalStateException, so an empty response is logged
                            // twice: info here, then error in the generic catch.
                            error(message)
                        }
                    // Persist the rotated refresh token returned by the server
                    if (idTokenData.refreshToken != rolandRefreshToken) {
                        // The copy keeps every other auth field and replaces only the refresh
                        // token.
                        authRepository.setLoggedIn(
                            auth.copy(rolandRefreshToken = idTokenData.refreshToken),
                        )
                    }
                    idTokenData.idToken
                }
            Log.i(TAG, "IdToken fetched successfully")
            Result.success(idToken)
        } catch (cancellation: CancellationException) {
            // This catch must come before Exception: CancellationException is an Exception, so the
            // last branch would otherwise swallow it.
            throw cancellation
        } catch (authError: AuthorizationException) {
            Log.i(TAG, "Auth rejected while fetching idToken; logging out")
            // The logout Result is ignored; the original authError is returned either way.
            handleHostAppLogoutUseCase()
            Result.failure(authError)
        } catch (throwable: Exception) {
            Log.e(throwable)
            Result.failure(throwable)
        }

    private companion object {
        const val TAG = "GetSMPAuthIdTokenUseCase"
    }
}
