/*
 * Fetches the OAuth authorize redirect URL and its session from SMPAuthAPI and returns both
 * wrapped in a Result.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.data.api.smpAuth.SMPAuthAPI
import com.dralanex.home.shared.services.log.Log
import kotlin.coroutines.cancellation.CancellationException

class GetOAuthAuthorizeUrlUseCaseImpl(private val smpAuthAPI: SMPAuthAPI) : GetOAuthAuthorizeUrlUseCase {
    override suspend operator fun invoke(): Result<OAuthAuthorizeUrl> {
        return try {
            val response = smpAuthAPI.getOAuthAuthorizeUrl()
            // A missing data object and a null redirectUrl both give a failure without an
            // exception being logged.
            val redirectUrl = response.data?.redirectUrl
                ?: return Result.failure(IllegalStateException("No redirect URL in response"))

            Log.i(TAG, "OAuth redirect URL resolved")

            Result.success(
                OAuthAuthorizeUrl(
                    redirectUrl = redirectUrl,
                    oauthSession = response.data.oauthSession,
                )
            )
        } catch (e: CancellationException) {
            // Cancellation propagates. Any other exception is logged and becomes a failed Result.
            throw e
        } catch (e: Exception) {
            Log.e(e)
            Result.failure(e)
        }
    }

    private companion object {
        private const val TAG = "GetOAuthAuthorizeUrlUseCase"
    }
}
