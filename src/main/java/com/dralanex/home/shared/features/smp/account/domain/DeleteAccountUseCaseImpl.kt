/*
 * Deletes the signed-in user's account on the server, then logs the host app out and resets its
 * tracking. Any exception other than cancellation is logged and turned into a Result.failure, so
 * callers get a Result instead of a throw.
 */
package com.dralanex.home.shared.features.smp.account.domain

import com.dralanex.home.shared.data.api.smpAuth.SMPAuthAPI
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthProvider
import com.dralanex.home.shared.domain.useCase.auth.HandleHostAppLogoutUseCase
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import java.util.concurrent.CancellationException

class DeleteAccountUseCaseImpl(
    private val smpAuthAPI: SMPAuthAPI,
    private val authProvider: SmpAuthProvider,
    private val handleHostAppLogoutUseCase: HandleHostAppLogoutUseCase,
    private val hostInterface: HostInterface,
) : DeleteAccountUseCase {
    override suspend fun invoke(): Result<Unit> = try {
        // The token reads and the server call all run inside this block, so any error thrown here,
        // including the missing-token one, skips the logout entirely.
        authProvider.withAuthOrThrow { auth ->
            val rolandRefreshToken = auth.rolandRefreshToken
                ?: error("Missing Roland refresh token for a logged-in user")
            smpAuthAPI.deleteAccount(
                auth.jwtToken,
                auth.refreshJwtToken.orEmpty(),
                rolandRefreshToken,
            )
        }
        // The logout's Result is what invoke returns, and tracking is reset whether that Result is
        // a success or a failure.
        handleHostAppLogoutUseCase()
            .also { hostInterface.resetTracking() }
    } catch (e: CancellationException) {
        // Coroutine cancellation must propagate instead of being reported as a failure
        throw e
    } catch (e: Exception) {
        Log.e(e)
        Result.failure(e)
    }
}
