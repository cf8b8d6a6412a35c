/*
 * Serializable token response envelope; data and errors both default to null, so either may be
 * absent from the payload.
 */
package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

@Serializable
data class OAuthIdTokenResponse(
    val data: OAuthIdTokenData? = null,
    val errors: List<OAuthIdTokenError>? = null
)
