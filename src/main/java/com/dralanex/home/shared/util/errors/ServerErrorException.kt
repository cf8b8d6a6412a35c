/*
 * Server error whose message is the info's text, or else the same generic fallback as the base.
 */
package com.dralanex.home.shared.util.errors

class ServerErrorException(
    info: Any? = null
) : HomeException(
    info = info
) {

    override val message: String
        get() = this.info?.toString() ?: "Something went wrong!"
}
