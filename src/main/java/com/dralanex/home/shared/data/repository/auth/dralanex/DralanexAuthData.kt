/*
 * Holds the Dralanex JWT and an optional external user id.
 */
package com.dralanex.home.shared.data.repository.auth.dralanex

data class DralanexAuthData(
    val jwtToken: String,
    val externalUserId: String? = null
) {
    override fun toString(): String {
        // Prints only the token's last four characters, e.g. "****3456".
        val safeJwtToken = "****" + jwtToken.takeLast(4)

        return "DralanexAuthData(jwtToken=$safeJwtToken, externalUserId=$externalUserId)"
    }
}
