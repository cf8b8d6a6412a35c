/*
 * Completes the OAuth callback by exchanging the authorization code and session for tokens, and
 * sends along any newsletter consent held in AuthFlowSession. The returned tokens go to
 * SmpLoginUseCase for local login. The host is notified through onAuthTokenReceived only after
 * that login succeeds. Any failure other than cancellation is logged and returned as
 * Result.failure instead of being thrown.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.data.api.smpAuth.OAuthCallbackRequest
import com.dralanex.home.shared.data.api.smpAuth.SMPAuthAPI
import com.dralanex.home.shared.data.repository.auth.AuthFlowSession
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import kotlin.coroutines.cancellation.CancellationException

class ExchangeOAuthTokenUseCaseImpl(
    private val smpAuthAPI: SMPAuthAPI,
    private val smpLoginUseCase: SmpLoginUseCase,
    private val hostInterface: HostInterface,
    private val authFlowSession: AuthFlowSession,
) : ExchangeOAuthTokenUseCase {

    override suspend operator fun invoke(code: String, oauthSession: String): Result<ExchangeOAuthTokenResult> {
        return try {
            // Read before the request so that the same consent value goes to the server and later
            // to the host callback.
            val pendingConsent = authFlowSession.getPendingNewsletterConsent()

            val response = smpAuthAPI.exchangeToken(
                OAuthCallbackRequest(
                    code = code,
                    newsletterConsent = pendingConsent,
                    oauthSession = oauthSession,
                )
            )
            // Cleared as soon as exchangeToken returns, before the response is checked, so a
            // response without data still uses up the pending consent. If exchangeToken throws,
            // this line is skipped and the consent stays stored.
            authFlowSession.clearConsent()

            val data = response.data
                ?: return Result.failure(IllegalStateException("No data in token exchange response"))

            // Checked before login, so a response without externalUserId returns failure without
            // logging in locally.
            val externalUserId = data.externalUserId
                ?: return Result.failure(IllegalStateException("Token exchange response missing externalUserId"))

            // getOrThrow turns a login failure into an exception that the generic catch logs and
            // returns as a failure, so the host callback below is skipped.
            smpLoginUseCase.invoke(
                authData = SmpAuthData(
                    jwtToken = data.accessToken,
                    refreshJwtToken = data.refreshToken,
                    externalUserId = data.externalUserId,
                    email = data.email,
                    rolandIdToken = data.roland.idToken,
                    rolandRefreshToken = data.roland.refreshToken,
                ),
                isSignUp = data.isSignUp,
            ).getOrThrow()

            Log.i(TAG, "Token exchanged successfully")
            hostInterface.onAuthTokenReceived(externalUserId, data.email, pendingConsent)

            Result.success(
                ExchangeOAuthTokenResult(
                    callbackData = data,
                    externalUserId = externalUserId,
                )
            )
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of becoming a failed Result.
            throw e
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }

    private companion object {
        private const val TAG = "ExchangeOAuthTokenUseCase"
    }
}
