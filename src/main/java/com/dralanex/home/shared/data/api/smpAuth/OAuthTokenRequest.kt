/*
 * Holds one refresh token string, which kotlinx.serialization encodes under the key
 * rolandRefreshToken.
 */
package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

@Serializable
data class OAuthTokenRequest(
    val rolandRefreshToken: String,
)
