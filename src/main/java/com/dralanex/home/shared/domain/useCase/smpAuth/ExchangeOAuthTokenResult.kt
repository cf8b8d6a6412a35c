/*
 * Pairs the OAuth callback data with the external user id from a token exchange.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import com.dralanex.home.shared.data.api.smpAuth.OAuthCallbackData

data class ExchangeOAuthTokenResult(
    val callbackData: OAuthCallbackData,
    val externalUserId: String,
)
