package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

/**
 * Envelope of the OAuth callback exchange, shaped like the other SMP auth responses.
 */
@Serializable
data class OAuthCallbackResponse(
    val data: OAuthCallbackData?,
    val errors: List<String>? = null,
)
