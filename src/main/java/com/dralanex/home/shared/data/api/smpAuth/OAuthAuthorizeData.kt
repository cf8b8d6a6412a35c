/*
 * Serializable pairing of a redirect URL with an OAuth session string.
 */
package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

@Serializable
data class OAuthAuthorizeData(
    val redirectUrl: String,
    val oauthSession: String,
)
