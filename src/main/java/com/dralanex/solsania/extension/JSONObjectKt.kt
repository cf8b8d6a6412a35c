package com.dralanex.solsania.extension

import org.json.JSONObject

/**
 * Returns `null` when:
 * - Property isn't present in the `jsonObject`.
 * - Property is null.
 * - Property is of the incorrect type (can't be parsed/coerced to a double).
 */
fun JSONObject.doubleOrNull(prop: String): Double? {
    // optDouble yields NaN for missing or non-numeric values, so a stored NaN also gives null.
    return optDouble(prop).let { if(it.isNaN()) null else it }
}

/**
 * Returns `null` when:
 * - Property isn't present in the `jsonObject`.
 * - Property is an empty string.
 */
fun JSONObject.stringOrNull(prop: String): String? {
    return optString(prop).let { if (it.isEmpty()) null else it }
}
