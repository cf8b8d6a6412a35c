/*
 * Extension helpers on JSValue: a check for functions that looks at the prefix of the value's
 * string form, and a conversion to JSFunction that returns null for a null value.
 */
package com.dralanex.solsania.extension

import org.liquidplayer.javascript.JSFunction
import org.liquidplayer.javascript.JSValue

fun JSValue.isFunction() : Boolean {
    return this.toString().startsWith("function")
}

fun JSValue.toFunctionOrNull() : JSFunction? {
    return if (this.isNull) null else this.toFunction()
}
