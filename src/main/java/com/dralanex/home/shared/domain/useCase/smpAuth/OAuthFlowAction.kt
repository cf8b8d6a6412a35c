package com.dralanex.home.shared.domain.useCase.smpAuth

/**
 * Inputs to the OAuth sign-in flow.
 *
 * Most actions carry the request id they belong to. The exception is [RedirectReceived].
 */
sealed class OAuthFlowAction {
    // User-initiated -------------------------------------------------------------------------------
    data class Start(val providerId: SignInProviderId) : OAuthFlowAction()

    // The browser session produced a redirect URL.
    data class RedirectReceived(val redirectUrl: OAuthUrl) : OAuthFlowAction()

    // Async completions ----------------------------------------------------------------------------
    data class AuthorizeUrlResolved(
        val requestId: Long,
        val authorizationUrl: OAuthUrl,
        val oauthSession: String,
    ) : OAuthFlowAction()

    /**
     * Carries the request id, like the other completions, so a failure can be matched to the
     * request that started it.
     */
    data class AuthorizeUrlFailed(val requestId: Long, val error: Throwable) : OAuthFlowAction()

    // The browser session was dismissed without producing a redirect. [cause] tells why.
    data class SessionCancelled(val requestId: Long, val cause: OAuthCancelCause) : OAuthFlowAction()

    // The browser session failed before producing a redirect.
    data class SessionFailed(val requestId: Long, val error: Throwable) : OAuthFlowAction()

    /**
     * Carries only the request id. A successful exchange reports no token or account data through
     * this action.
     */
    data class TokenExchanged(val requestId: Long) : OAuthFlowAction()

    /**
     * Failure counterpart of TokenExchanged, with the same request id field.
     */
    data class TokenExchangeFailed(val requestId: Long, val error: Throwable) : OAuthFlowAction()
}
