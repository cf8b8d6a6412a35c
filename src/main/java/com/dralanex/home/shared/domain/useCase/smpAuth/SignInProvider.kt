package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.services.OAuthCallback
import io.ktor.http.Url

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

/** Checks whether [uri] targets this provider's callback host and path. */
fun SignInProvider.matchesCallback(uri: String): Boolean {
    // A provider without a callback never matches any URI.
    val cb = callback ?: return false
    // A URI that cannot be parsed counts as no match instead of throwing.
    val url = runCatching { Url(uri) }.getOrNull() ?: return false
    // The host must match exactly, but the path only needs to start with the callback path.
    return url.host == cb.host && url.encodedPath.startsWith(cb.path)
}

/** Checks whether any configured sign-in provider owns the given incoming callback URI. */
fun SignInProviderRegistry.isProviderCallback(uri: String): Boolean =
    available.any { it.matchesCallback(uri) }

/** Resolves the provider responsible for handling an incoming callback URI. */
fun SignInProviderRegistry.providerForCallback(uri: String): SignInProvider? =
    available.firstOrNull { it.matchesCallback(uri) }
