/*
 * Typed readers for JSObject properties that return null or a default instead of a missing value.
 * Most of them return null only for undefined. functionOrNull and arrayOrNull check the value's
 * kind instead, and listOrNull and mapOrNull go through JSON text parsed by org.json.
 */
package com.dralanex.solsania.extension

import org.json.JSONArray
import org.json.JSONObject
import org.liquidplayer.javascript.JSArray
import org.liquidplayer.javascript.JSFunction
import org.liquidplayer.javascript.JSObject
import org.liquidplayer.javascript.JSValue

fun JSObject.double_(prop: String): Double {
    val value = property(prop).toNumber()
    // A NaN result becomes 0.0, so a missing property also reads as 0.0.
    return if (value.isNaN()) 0.0 else value
}

fun JSObject.doubleOrNull(prop: String): Double? {
    // Unlike double_, this does not map NaN, and only undefined yields null.
    return property(prop).let { if (it.isUndefined) null else it.toNumber() }
}

fun JSObject.propertyOrNull(prop: String): JSValue? {
    val value = property(prop)
    return if (value.isUndefined) null else value
}

fun JSObject.objectOrNull(prop: String): JSObject? {
    return property(prop).let { if (it.isUndefined) null else it.toObject() }
}

fun JSObject.stringOrNull(prop: String): String? {
    return property(prop).let { if (it.isUndefined) null else it.toString() }
}

fun JSObject.functionOrNull(prop: String): JSFunction? {
    // Any value that is not a function, including undefined, gives null.
    return property(prop).let { if (it.isFunction) it.toFunction() else null }
}

@Suppress("UNCHECKED_CAST")
fun JSObject.arrayOrNull(prop: String): JSArray<Any>? {
    return property(prop)?.let { if (it.isArray) it.toJSArray() as JSArray<Any> else null }
}

fun JSObject.listOrNull(prop: String): List<Any>? {
    return property(prop)?.let {
        if (it.isArray)
            // Serializes the array to JSON and reparses it. An empty array gives null, and a
            // non-object element throws in toList.
            JSONArray(it.toJSON()).toList()?.toMutableList()
        else
            null
    }
}

fun JSObject.mapOrNull(prop: String): Map<Any, Any?>? {
    return property(prop)?.toJSON()?.let { json ->
        val jsonObject = JSONObject(json)
        val map = mutableMapOf<Any, Any?>()
        // If the object has no keys, names() is null, the loop runs zero times and the map is
        // empty.
        for (i in 0 until (jsonObject.names()?.length() ?: 0)) {
            // Values are raw org.json values, such as nested JSONObject, JSONArray or
            // JSONObject.NULL.
            jsonObject.names()?.getString(i)?.let { map[it] = jsonObject.get(it) }
        }
        map
    }
}
