package com.dralanex.solsania.extension

import org.json.JSONObject

/**
 * A safe property getter method to be used instead of [JSONObject.getDouble]
 * to return `null` if a property is not found or [Double.NaN].
 */
fun JSONObject.doubleOrNull(prop: String): Double? {
  // optDouble yields NaN for a missing or non-numeric property.
  val doubleOpt: Double = this.optDouble(prop)
  return if (doubleOpt.isNaN()) null else doubleOpt
}

/**
 * A safe property getter method to be used instead of [JSONObject.getString]
 * to return `null` if a property is not found.
 */
fun JSONObject.stringOrNull(prop: String): String? {
  val stringOpt: String = this.optString(prop)
  // optString yields "" for a missing property, so a stored empty string also becomes null.
  return if (stringOpt.isEmpty()) null else stringOpt
}
