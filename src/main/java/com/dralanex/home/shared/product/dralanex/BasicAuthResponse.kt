/*
 * Holds the token decoded from the authenticate endpoint's JSON reply.
 */
package com.dralanex.home.shared.product.dralanex

import kotlinx.serialization.Serializable

@Serializable
internal data class BasicAuthResponse(
    val token: String
)
