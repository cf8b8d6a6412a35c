/*
 * Serializable logout payload that carries both refresh tokens, keyed by their property names.
 */
package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

@Serializable
data class LogoutRequest(
    val refreshToken: String,
    val rolandRefreshToken: String,
)
