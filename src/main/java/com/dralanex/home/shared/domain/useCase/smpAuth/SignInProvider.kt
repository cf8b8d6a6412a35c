package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.services.OAuthCallback

/**
 * A single sign-in provider from the consumer's perspective.
 */
interface SignInProvider {
    val id: SignInProviderId

    /**
     * OAuth callback for this provider. Null unless the provider overrides it.
     */
    val callback: OAuthCallback? get() = null

    /**
     * Returns the authorize URL for this provider.
     */
    suspend fun getAuthorizationUrl(): Result<OAuthAuthorizeUrl>

    /**
     * Exchanges the OAuth [redirectUri] for tokens.
     */
    suspend fun exchangeRedirect(
        redirectUri: String,
        oauthSession: String,
    ): Result<Unit>
}
