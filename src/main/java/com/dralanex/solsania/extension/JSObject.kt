/*
 * Reads a property of a JavaScript object and converts it to a Kotlin value, using null or 0.0
 * where the value can't be used. Four getters test isUndefined, arrayOrNull and listOrNull test
 * isArray, and functionOrNull tests isFunction. listOrNull and mapOrNull turn the value into JSON
 * and parse it with org.json.
 */
package com.dralanex.solsania.extension

import org.json.JSONArray
import org.json.JSONObject
import org.liquidplayer.javascript.JSArray
import org.liquidplayer.javascript.JSFunction
import org.liquidplayer.javascript.JSObject
import org.liquidplayer.javascript.JSValue

// Managing `undefined JSValue`s

fun JSObject.propertyOrNull(prop: String): JSValue? {
  val value = property(prop)

  return if (value.isUndefined) null
  else value
}

fun JSObject.objectOrNull(prop: String): JSObject? {
  val value = property(prop)
  return if (value.isUndefined) null
  else value.toObject()
}

fun JSObject.stringOrNull(prop: String): String? {
  val value = property(prop)
  return if (value.isUndefined) null
  else value.toString()
}

fun JSObject.doubleOrNull(prop: String): Double? {
  val value = property(prop)
  return if (value.isUndefined) null
  else value.toNumber()
}

@Suppress("UNCHECKED_CAST")
fun JSObject.arrayOrNull(prop: String): JSArray<Any>? {
  val value: JSValue? = property(prop)
  return if (value != null && value.isArray) value.toJSArray() as JSArray<Any>
  else null
}

fun JSObject.listOrNull(prop: String): MutableList<Any>? {
  val value: JSValue? = property(prop)
  val jsonStr: String? = if (value != null && value.isArray) value.toJSON()
  else null
  // toList gives null for an empty array, so an empty JS array yields null here, and each element
  // must be a JSON object.
  return jsonStr?.let { JSONArray(it).toList() }?.toMutableList()
}

fun JSObject.mapOrNull(prop: String): Map<Any, Any>? {
  val value: JSValue? = property(prop)
  val jsonStr: String? = value?.toJSON()
  return jsonStr?.let { json ->
    val obj = JSONObject(json)
    val map = mutableMapOf<Any, Any>()
    // names() is null for an object without keys, which gives an empty map.
    val iter = obj.names()?.length() ?: 0
    for (i in 0 until iter) {
      obj.names()?.getString(i)?.let {
        // Values keep their org.json types, so nested objects stay JSONObject or JSONArray.
        map[it] = obj[it]
      }
    }
    return map
  }
}

// Managing optionals

// Returns 0.0 when the property is missing or not a number.
fun JSObject.double(prop: String): Double {
  val number: Double = property(prop).toNumber()!!
  return if (number.isNaN()) 0.0 else number
}

// Handling JSFunctions

fun JSObject.functionOrNull(prop: String): JSFunction? {
  val value: JSValue = property(prop)
  return if (value.isFunction) value.toFunction()
  else null
}
