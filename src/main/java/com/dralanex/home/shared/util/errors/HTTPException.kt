/*
 * Failed URL load whose message joins the url and the response code, so a code of 404 ends the
 * text with "failed with 404".
 */
package com.dralanex.home.shared.util.errors

class HTTPException(
    private val identifier: Identifier,
    private val url : String,
    private val responseCode: Int
) : HomeException() {

    enum class Identifier {
        HTTP_RESPONSE_CODE,
    }

    override val message: String
        get() = when(this.identifier) {
            Identifier.HTTP_RESPONSE_CODE -> "Loading of url: $url failed with $responseCode"
        }
}
