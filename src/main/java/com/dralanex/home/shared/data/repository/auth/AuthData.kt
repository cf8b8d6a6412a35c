/*
 * Holds a JWT and shows only its last four characters in toString.
 */
package com.dralanex.home.shared.data.repository.auth

data class AuthData(
    val jwtToken: String
) {
    override fun toString(): String {
        return "AuthData(jwtToken=****${jwtToken.takeLast(4)})"
    }
}
