/*
 * Loads the native library once, on first access; ensureLoaded's empty body serves only to trigger
 * that access.
 */
package com.solsania.midi

object MidiNativeLib {
    init {
        System.loadLibrary("midi-lib")
    }

    fun ensureLoaded() {}
}
