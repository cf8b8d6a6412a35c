/*
 * Holds SMP tokens and optional profile fields, hiding token values when printed.
 */
package com.dralanex.home.shared.data.repository.auth.smp

data class SmpAuthData(
    val jwtToken: String,
    val refreshJwtToken: String? = null,
    val externalUserId: String? = null,
    val email: String? = null,
    val rolandIdToken: String? = null,
    val rolandRefreshToken: String? = null,
    val isSignUp: Boolean? = null
) {
    override fun toString(): String {
        // A null refresh token prints as null; others keep only their last four characters.
        val refreshTokenHidden = refreshJwtToken?.let { "****" + it.takeLast(4) }
        val rolandRefreshTokenHidden = rolandRefreshToken?.let { "****" + it.takeLast(4) }

        // Prints just the three token fields, leaving out externalUserId, email, rolandIdToken and
        // isSignUp.
        return "SmpAuthData(jwtToken=****${jwtToken.takeLast(4)}, " +
            "refreshJwtToken=$refreshTokenHidden, " +
            "rolandRefreshToken=$rolandRefreshTokenHidden)"
    }
}
