package com.dralanex.solsania.extension

import org.liquidplayer.javascript.JSContext
import org.liquidplayer.javascript.JSValue

/**
 * A safe JS property getter to be used instead of [JSContext.property].
 * @return null if a property is not found, a [JSValue] otherwise.
 */
fun JSContext.propertyOrNull(prop: String): JSValue? {
  val value = property(prop)

  // Only undefined maps to null; a JS null is still returned as a value.
  return if (value.isUndefined) null
  else value
}
