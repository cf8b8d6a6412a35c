/*
 * Wraps a JavaScript-side failure with a fixed message, keeping the original throwable as cause.
 */
package com.dralanex.solsania.errors

class JsException(cause: Throwable) : SolsaniaException(cause) {

    override val message: String = "JavaScript exception"
}
