package com.dralanex.piano.utils

import com.dralanex.solsania.extension.modified

class ReactNativeException(domain: String, message: String) :
  Exception(message) {

  init {
    // Tags the exception with the given domain and the fixed code "reactNative".
    modified(
      errorDomain = domain,
      errorCode = "reactNative"
    )
  }
}
