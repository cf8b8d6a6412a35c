/*
 * Decodes a JWT by Base64-decoding its header and payload and parsing each as JSON.
 */
package com.dralanex.home.shared.data.repository.auth

import io.ktor.util.decodeBase64String
import kotlinx.serialization.json.Json

class KotlinxJwtDecoder(
    private val json: Json = Json { ignoreUnknownKeys = true }
) : JwtDecoder {
    override fun decode(jwtToken: String): DecodedJwtToken {
        // With fewer than two dot-separated parts this destructuring throws; any signature part is
        // never read.
        val (header, payload) = jwtToken.split(".")

        return DecodedJwtToken(
            header = json.decodeFromString(header.decodeBase64String()),
            payload = json.decodeFromString(payload.decodeBase64String())
        )
    }
}
