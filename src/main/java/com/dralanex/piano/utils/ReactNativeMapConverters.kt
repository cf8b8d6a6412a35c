/*
 * Both writers test values in the same type order and recurse into nested maps, arrays and lists,
 * so nested values convert too; the castNumbersToInt pair separately rewrites numbers to Int
 * inside nested maps and lists.
 */
package com.dralanex.piano.utils

import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap

/**
 * Helpers for converting Kotlin maps, arrays and lists into React Native writable maps and arrays
 */

private fun Array<*>.toWritableArray(): WritableArray {
    val arr = WritableNativeArray()
    forEach {
        // Int and Double come before Number, so only other numeric types reach the Number branch:
        // a Long 5 is pushed as the double 5.0; anything unmatched is pushed as its toString text.
        when (it) {
            null -> arr.pushNull()
            is Boolean -> arr.pushBoolean(it)
            is Int -> arr.pushInt(it)
            is Double -> arr.pushDouble(it)
            is String -> arr.pushString(it)
            is Map<*, *> -> arr.pushMap((it as Map<String, Any?>).toWriteableMap())
            is Array<*> -> arr.pushArray(it.toWritableArray())
            is List<*> -> arr.pushArray(it.toTypedArray().toWritableArray())
            is Number -> arr.pushDouble(it.toDouble())
            else -> arr.pushString(it.toString())
        }
    }
    return arr
}

internal fun Map<String, Any?>.toWriteableMap(): WritableMap {
    val map = WritableNativeMap()
    forEach {
        // Entries follow the same branch order as the array writer above, writing each value under
        // its own key.
        when (it.value) {
            null -> map.putNull(it.key)
            is Boolean -> map.putBoolean(it.key, it.value as Boolean)
            is Int -> map.putInt(it.key, it.value as Int)
            is Double -> map.putDouble(it.key, it.value as Double)
            is String -> map.putString(it.key, it.value as String)
            is Map<*, *> -> map.putMap(it.key, (it.value as Map<String, Any?>).toWriteableMap())
            is Array<*> -> map.putArray(it.key, (it.value as Array<*>).toWritableArray())
            is List<*> -> map.putArray(it.key, (it.value as List<Any?>).toTypedArray().toWritableArray())
            is Number -> map.putDouble(it.key, (it.value as Number).toDouble())
            else -> map.putString(it.key, it.value.toString())
        }
    }
    return map
}

/**
 * Every Number is truncated by toInt, so 2.9 becomes 2 and 3.0 becomes 3; arrays and other values
 * pass through unchanged, and keys are kept.
 */
internal fun Map<String, Any?>.castNumbersToInt(): Map<String, Any?> = mapValues {
    when (val v = it.value) {
        is Number -> v.toInt()
        is List<*> -> v.castNumbersToInt()
        is Map<*, *> -> (v as Map<String, Any?>).castNumbersToInt()
        else -> v
    }
}

internal fun List<Any?>.castNumbersToInt(): List<Any?> = map {
    when (it) {
        is Number -> it.toInt()
        is List<*> -> it.castNumbersToInt()
        is Map<*, *> -> (it as Map<String, Any?>).castNumbersToInt()
        else -> it
    }
}
