/*
 * Serializable body with a single refresh token, encoded under the key refreshToken.
 */
package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(val refreshToken: String)
