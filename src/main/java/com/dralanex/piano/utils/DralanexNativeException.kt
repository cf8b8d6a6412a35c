package com.dralanex.piano.utils

import com.dralanex.solsania.extension.modified

/** A Dralanex-native failure reported under [domain]. */
class DralanexNativeException(domain: String, message: String) : Exception(message) {
  init {
    // Tags the stack trace with a first frame naming the given domain, in the fixed class "dralanexNative".
    modified(domain = domain, declaringClass = "dralanexNative")
  }
}
