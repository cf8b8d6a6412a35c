/*
 * Sends the current SMP session's tracking identity to the host, reading the provider's state
 * synchronously on each call. Nothing reaches the host when there is no session data or when
 * either the external user id or the email is missing. Consent is always passed as null.
 */
package com.dralanex.home.shared.domain.useCase.auth

import com.dralanex.home.shared.data.repository.auth.dataOrNull
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthData
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthProvider
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log

/**
 * Reads the external user id and email from Home's [SmpAuthProvider] and forwards them to
 * [HostInterface.onAuthTokenReceived].
 */
class SyncHostTrackingIdentityUseCaseImpl(
    private val authProvider: SmpAuthProvider,
    private val hostInterface: HostInterface
) : SyncHostTrackingIdentityUseCase {

    override operator fun invoke() {
        // If dataOrNull yields null, the call returns here without logging, unlike the
        // incomplete-identity case below.
        val userData: SmpAuthData = authProvider.state.value.dataOrNull() ?: return
        val externalUserId = userData.externalUserId
        val email = userData.email

        if (externalUserId == null || email == null) {
            // Without a complete identity, leave the host state untouched.
            Log.i(TAG, "Session carries no tracking identity; skipping host identify")
            return
        }

        // Only reached when both the id and the email are non-null.
        hostInterface.onAuthTokenReceived(
            userId = externalUserId,
            email = email,
            newsletterConsent = null
        )
    }

    private companion object {
        const val TAG = "SyncHostTrackingIdentityUseCase"
    }
}
