/*
 * Serializable record of a stored session's tokens, user identifiers and sign-up flag.
 */
package com.dralanex.home.shared.product.smp

import kotlinx.serialization.Serializable

/**
 * Only jwtToken lacks a default, so every constructor call must pass it, even if null.
 */
@Serializable
internal data class StoredSmpSession(
    val jwtToken: String?,
    val refreshJwtToken: String? = null,
    val externalUserId: String? = null,
    val email: String? = null,
    val rolandIdToken: String? = null,
    val rolandRefreshToken: String? = null,
    val isSignUp: Boolean? = null,
)
