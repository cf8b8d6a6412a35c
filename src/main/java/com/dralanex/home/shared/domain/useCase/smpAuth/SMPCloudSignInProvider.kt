package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.services.OAuthCallback

/**
 * [SignInProvider] implementation for SMP cloud accounts.
 *
 * It delegates URL fetching to [getAuthorizationUrlUseCase] and to [exchangeOAuthTokenUseCase]
 * for the actual token exchange after the callback.
 */
class SMPCloudSignInProvider(
    private val getAuthorizationUrlUseCase: GetOAuthAuthorizeUrlUseCase,
    private val exchangeOAuthTokenUseCase: ExchangeOAuthTokenUseCase,
    override val callback: OAuthCallback,
) : SignInProvider {

    override val id: SignInProviderId = SignInProviderId.SMPCloud

    override suspend fun getAuthorizationUrl(): Result<OAuthAuthorizeUrl> =
        getAuthorizationUrlUseCase()

    override suspend fun exchangeRedirect(redirectUri: String, oauthSession: String): Result<Unit> {
        val code = parseQuery(redirectUri)["code"].orEmpty()
        if (code.isEmpty()) {
            return Result.failure(IllegalArgumentException("Missing `code` in OAuth redirect"))
        }
        return exchangeOAuthTokenUseCase(code, oauthSession).map { }
    }

    /** Pulls the `?a=b&c=d` query out of [uri]. Tolerant of any scheme/host prefix. */
    private fun parseQuery(uri: String): Map<String, String> {
        return uri.substringAfter('?', "")
            .split('&')
            .filter { it.isNotEmpty() }
            .associate {
                val parts = it.split('=', limit = 2)
                parts[0] to parts.getOrElse(1) { "" }
            }
    }
}
