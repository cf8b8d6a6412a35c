/*
 * Reports a failed resource download, naming the URL and optionally keeping the cause.
 */
package com.dralanex.solsania.errors

class ResourceLoadingException (url: String, cause: Throwable? = null) : SolsaniaException(cause) {

    override val message: String = "failed to download resource: $url"
}
