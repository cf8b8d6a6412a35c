/*
 * Refreshes the SMP tokens through the API and saves them into the stored logged-in auth data,
 * returning the new data as a Result. Only the access and refresh JWTs come from the response. The
 * other fields are copied from the auth state as it stands after the request returns. An empty
 * response or any other exception becomes NetworkError, an AuthorizationException becomes
 * AuthRejected, and a logout during the request becomes NotLoggedIn. Cancellation is rethrown.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.data.api.smpAuth.SMPAuthAPI
import com.dralanex.home.shared.data.repository.auth.AuthState
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthRepository
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.util.errors.AuthorizationException
import java.util.concurrent.CancellationException

class RefreshTokenUseCaseImpl(
    private val authRepository: SmpAuthRepository,
    private val smpAuthAPI: SMPAuthAPI,
) : RefreshTokenUseCase {

    override suspend fun invoke(
        accessToken: String,
        refreshToken: String,
    ): Result<SmpAuthData> {
        return try {
            val networkResult = smpAuthAPI.refreshToken(accessToken, refreshToken)

            // A null data payload returns from invoke at once instead of throwing, so the catch
            // blocks below never see it and it is logged only once. A null errors list shows as
            // "unknown error".
            val tokens = networkResult.data ?: run {
                val msg = "SMP token refresh returned no data (errors=${networkResult.errors?.joinToString() ?: "unknown error"})"
                Log.e(Exception(msg))
                return Result.failure(
                    RefreshTokenException.NetworkError(
                        message = msg,
                        cause = IllegalStateException(msg),
                    ),
                )
            }

            // A logout while the request was in flight stays a logout.
            val current = authRepository.state.value as? AuthState.LoggedIn
                ?: return Result.failure(EnsureValidAuthTokensException.NotLoggedIn())
            val currentAuthData = current.authData

            // The state is read only after the network call, so any user or Roland fields that
            // changed while the call was in flight are kept.
            val newAuthData = SmpAuthData(
                jwtToken = tokens.accessToken,
                refreshJwtToken = tokens.refreshToken,
                externalUserId = currentAuthData.externalUserId,
                email = currentAuthData.email,
                rolandIdToken = currentAuthData.rolandIdToken,
                rolandRefreshToken = currentAuthData.rolandRefreshToken,
            )

            Log.i(TAG, "SMP tokens refreshed and saved")
            // Saving comes before the success result, so callers that read the repository
            // afterwards see the new tokens.
            authRepository.setLoggedIn(newAuthData)

            Result.success(newAuthData)
        } catch (e: CancellationException) {
            // Rethrown so that cancellation goes on through the coroutine and is not turned into a
            // failed Result.
            throw e
        } catch (e: AuthorizationException) {
            Log.e(e)
            Result.failure(
                RefreshTokenException.AuthRejected(
                    "SMP refresh token rejected by server (401)",
                    e,
                ),
            )
        } catch (e: Exception) {
            Log.e(e)
            // A RefreshTokenException raised inside the try is passed on unchanged rather than
            // wrapped a second time as NetworkError.
            val propagate = e as? RefreshTokenException
            Result.failure(
                propagate ?: RefreshTokenException.NetworkError(
                    "SMP token refresh network error: ${e.message}",
                    e,
                ),
            )
        }
    }

    companion object {
        private const val TAG = "RefreshTokenUseCaseImpl"
    }
}
