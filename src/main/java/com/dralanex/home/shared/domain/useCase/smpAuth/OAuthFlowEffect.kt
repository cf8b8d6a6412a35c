package com.dralanex.home.shared.domain.useCase.smpAuth

/**
 * Work requested by the OAuth sign-in flow.
 *
 * Each carries the request id that initiated it, except [CancelSession].
 */
sealed class OAuthFlowEffect {
    data class ResolveAuthorizeUrl(val requestId: Long, val providerId: SignInProviderId) : OAuthFlowEffect()

    /**
     * Repeats the provider id alongside the URL.
     */
    data class LaunchSession(
        val requestId: Long,
        val providerId: SignInProviderId,
        val authorizationUrl: OAuthUrl,
    ) : OAuthFlowEffect()

    /**
     * Bundles the redirect with the oauthSession string, the same field AuthorizeUrlResolved
     * carries.
     */
    data class ExchangeRedirect(
        val requestId: Long,
        val providerId: SignInProviderId,
        val redirectUrl: OAuthUrl,
        val oauthSession: String,
    ) : OAuthFlowEffect()

    // Cancel a running session.
    data object CancelSession : OAuthFlowEffect()
}
