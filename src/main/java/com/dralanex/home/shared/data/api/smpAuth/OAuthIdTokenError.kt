/*
 * Serializable error entry with a code and message, listed in the token response's errors.
 */
package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

@Serializable
data class OAuthIdTokenError(
    val code: String,
    val message: String
)
