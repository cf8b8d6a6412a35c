package com.dralanex.piano.utils

import com.dralanex.solsania.extension.modified

class ReactNativeException(domain: String, message: String) :
  Exception(message) {

  init {
    // Tags the stack trace with a first frame naming the given domain, in the fixed class "reactNative".
    modified(
      domain = domain,
      declaringClass = "reactNative"
    )
  }
}
