/*
 * Publishes the email and password held in DebugLoginHolder to JS as the constants of module
 * "DebugLoginBridge", sending an unset value as an empty string.
 */
package com.dralanex.piano.Bridges

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

internal class DebugLoginBridge(
    reactContext: ReactApplicationContext,
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "DebugLoginBridge"

    override fun getConstants(): Map<String, Any> = mapOf(
        "email" to (DebugLoginHolder.email ?: ""),
        "password" to (DebugLoginHolder.password ?: ""),
    )
}
