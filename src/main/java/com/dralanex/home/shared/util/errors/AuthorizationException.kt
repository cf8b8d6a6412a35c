/*
 * Authorization failure whose message is the info's text, or a fixed notice when info is null.
 */
package com.dralanex.home.shared.util.errors

class AuthorizationException(
    info: Any? = null
) : HomeException(
    info = info
) {

    override val message: String
        get() = this.info?.toString() ?: "No Authorization!"
}
