/*
 * Serializable reply to a token refresh: nullable data plus optional error strings.
 */
package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenResponse(
    val data: RefreshTokenData?,
    val errors: List<String>? = null
)
