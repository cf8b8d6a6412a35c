/*
 * Serializable pair of ID token and refresh token, carried as the token response's data.
 */
package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

@Serializable
data class OAuthIdTokenData(
    val idToken: String,
    val refreshToken: String
)
