/*
 * Base app exception; its message is the info's text, or a generic fallback when info is null.
 */
package com.dralanex.home.shared.util.errors

open class HomeException(
    val info: Any? = null
) : Exception() {

    override val message: String
        get() = this.info?.toString() ?: "Something went wrong!"
}
