/*
 * Serializable OAuth callback payload with sign-up flag, email and token pair; only externalUserId
 * has a default, so every other field must be present.
 */
package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

@Serializable
data class OAuthCallbackData(
    val isSignUp: Boolean,
    val email: String,
    val accessToken: String,
    val refreshToken: String,
    val externalUserId: String? = null,
    val roland: RolandTokens,
)
