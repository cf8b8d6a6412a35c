/*
 * Lenient double readers. getDouble returns the default only for a missing key, so a value of the
 * wrong type still throws. getDoubleOrNull returns null in both cases.
 */
package com.dralanex.piano.utils.extensions

import com.facebook.react.bridge.NoSuchKeyException
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UnexpectedNativeTypeException

fun ReadableMap.getDouble(key: String, defaultValue: Double): Double {
    return try {
        getDouble(key)
    } catch (_: NoSuchKeyException) {
        defaultValue
    }
}

fun ReadableMap.getDoubleOrNull(key: String): Double? {
    return try {
        getDouble(key)
    } catch (_: NoSuchKeyException) {
        null
    } catch (_: UnexpectedNativeTypeException) {
        null
    }
}
