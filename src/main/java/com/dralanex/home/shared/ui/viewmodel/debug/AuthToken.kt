/*
 * Pairs a token id with its value; toString prints only the id.
 */
package com.dralanex.home.shared.ui.viewmodel.debug

data class AuthToken(val id: String, val value: String) {
    override fun toString() = "AuthToken($id, ***)"
}
