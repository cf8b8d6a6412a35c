/*
 * Contract that exchanges an OAuth code and session for an ExchangeOAuthTokenResult.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

interface ExchangeOAuthTokenUseCase {
    suspend operator fun invoke(
        code: String,
        oauthSession: String,
    ): Result<ExchangeOAuthTokenResult>
}
