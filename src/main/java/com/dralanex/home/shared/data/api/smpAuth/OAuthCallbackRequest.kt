package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

/**
 * Body of the OAuth callback exchange: the authorization code, the OAuth session it belongs to and
 * the newsletter consent given before sign-in, if any.
 */
@Serializable
data class OAuthCallbackRequest(
    val code: String,
    val newsletterConsent: Boolean? = null,
    val oauthSession: String,
)
