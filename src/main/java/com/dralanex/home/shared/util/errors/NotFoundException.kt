/*
 * Not-found error whose message always names the url and does not use info.
 */
package com.dralanex.home.shared.util.errors

import io.ktor.http.Url

class NotFoundException(
    info: Any? = null,
    private val url: Url
) : HomeException(
    info = info
) {

    override val message: String
        get() = "The URL not found! $url"
}
