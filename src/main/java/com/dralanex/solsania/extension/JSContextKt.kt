/*
 * Makes an undefined JSContext property read as Kotlin null.
 */
package com.dralanex.solsania.extension

import org.liquidplayer.javascript.JSContext
import org.liquidplayer.javascript.JSValue

fun JSContext.propertyOrNull(prop: String): JSValue? {
    val jsValue = property(prop)
    // A JS null is still returned as a JSValue.
    return if (jsValue.isUndefined) null else jsValue
}
