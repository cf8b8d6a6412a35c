/*
 * Converts a JSONArray of objects into a Kotlin list.
 */
package com.dralanex.solsania.extension

import org.json.JSONArray
import org.json.JSONObject

fun JSONArray.toList(): List<JSONObject>? {
    // An empty array gives null rather than an empty list.
    return if (length() == 0) {
        null
    } else {
        mutableListOf<JSONObject>().let { list: MutableList<JSONObject> ->
            val n = length()
            for (i in 0 until n) {
                // Any element that is not a JSONObject throws ClassCastException.
                list.add(get(i) as JSONObject)
            }
            list
        }
    }
}
