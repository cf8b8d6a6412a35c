/*
 * A serializable record of a stored sign-in: the version number and JWT token are required, while
 * the other tokens, the user identifiers, the email and the sign-up flag may be absent.
 */
package com.dralanex.home.shared.data.repository.auth.smp

import kotlinx.serialization.Serializable

/**
 * With these defaults, kotlinx.serialization can decode input that lacks the nullable fields, and
 * those fields then read as null.
 */
@Serializable
internal data class StoredAuthPayload(
    val version: Int,
    val jwtToken: String,
    val refreshJwtToken: String? = null,
    val externalUserId: String? = null,
    val email: String? = null,
    val rolandIdToken: String? = null,
    val rolandRefreshToken: String? = null,
    val isSignUp: Boolean? = null,
)
