/*
 * Serializable model of a decoded JWT that splits the token into its header and its payload
 * claims.
 */
package com.dralanex.home.shared.data.repository.auth

import kotlinx.serialization.Serializable

@Serializable
data class DecodedJwtToken(
    val header: Header,
    val payload: Payload,
) {
    @Serializable
    data class Header(
        val typ: String?,
        val alg: String?,
    )

    @Serializable
    data class Payload(
        val sub: String? = null,
        val iss: String? = null,
        val iat: Long? = null,
        val exp: Long? = null,
        val email: String? = null,
    )
}
