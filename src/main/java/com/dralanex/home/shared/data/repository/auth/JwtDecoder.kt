/*
 * Declares how a raw JWT string is turned into a DecodedJwtToken.
 */
package com.dralanex.home.shared.data.repository.auth

interface JwtDecoder {
    fun decode(jwtToken: String): DecodedJwtToken
}
