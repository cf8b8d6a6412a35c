/*
 * Serializable pair of required tokens: an ID token and a refresh token.
 */
package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

@Serializable
data class RolandTokens(
    val idToken: String,
    val refreshToken: String,
)
