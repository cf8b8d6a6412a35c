/*
 * Serializable stored session holding a nullable JWT and optional external user id.
 */
package com.dralanex.home.shared.product.dralanex

import kotlinx.serialization.Serializable

@Serializable
data class StoredDralanexSession(
    val jwtToken: String?,
    val externalUserId: String? = null,
)
