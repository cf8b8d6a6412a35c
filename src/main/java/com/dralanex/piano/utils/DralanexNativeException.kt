package com.dralanex.piano.utils

import com.dralanex.solsania.extension.modified

/** A Dralanex-native failure reported under [domain]. */
class DralanexNativeException(domain: String, message: String) : Exception(message) {
  init {
    // Tags the exception with the given domain and the fixed code "dralanexNative".
    modified(errorDomain = domain, errorCode = "dralanexNative")
  }
}
