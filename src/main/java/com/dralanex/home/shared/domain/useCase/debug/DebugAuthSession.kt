package com.dralanex.home.shared.domain.useCase.debug

/**
 * An authenticated session in the three-token form: the access + refresh pair and the Roland refresh token.
 */
data class DebugAuthSession(
    val accessToken: String,
    val refreshToken: String,
    val rolandRefreshToken: String,
)
