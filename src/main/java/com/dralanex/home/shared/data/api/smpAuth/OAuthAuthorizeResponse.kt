/*
 * Serializable authorize reply: nullable data, plus an error list that defaults to null when
 * absent.
 */
package com.dralanex.home.shared.data.api.smpAuth

import kotlinx.serialization.Serializable

@Serializable
data class OAuthAuthorizeResponse(
    val data: OAuthAuthorizeData?,
    val errors: List<String>? = null,
)
