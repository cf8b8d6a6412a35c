package com.dralanex.solsania.extension

import org.json.JSONArray
import org.json.JSONObject

/**
 * Convert [JSONArray] to List<JSONObject> or null if [JSONArray] is empty.
 */
fun JSONArray.toList(): List<JSONObject>? {
  // An empty array gives null, not an empty list; a non-object element throws ClassCastException.
  return if (this.length() == 0) null
  else this.let { jsonArray ->
    (0 until jsonArray.length()).map { jsonArray[it] as JSONObject }
  }
}
