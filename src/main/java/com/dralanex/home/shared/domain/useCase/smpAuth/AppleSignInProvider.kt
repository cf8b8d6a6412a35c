/*
 * Sign-in provider for the Apple id whose authorization URL and redirect exchange both return a
 * failed Result with the injected throwable, a NotImplementedError by default, rather than
 * throwing.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.services.OAuthCallback

class AppleSignInProvider(
    private val unavailableReason: Throwable =
        NotImplementedError("Apple sign-in is not wired yet"),
) : SignInProvider {
    override val id: SignInProviderId = SignInProviderId.Apple

    /**
     * Defers to the default callback getter of the SignInProvider interface.
     */
    override val callback: OAuthCallback?
        get() = super.callback

    override suspend fun getAuthorizationUrl(): Result<OAuthAuthorizeUrl> =
        Result.failure(unavailableReason)

    override suspend fun exchangeRedirect(
        redirectUri: String,
        oauthSession: String,
    ): Result<Unit> =
        Result.failure(unavailableReason)
}
