/*
 * Forwards analytics and crash reporting calls from JS to the Firebase Analytics and Crashlytics
 * singletons under module name "FabricBridge". identifyUser writes the same id to both, while each
 * other method writes to only one of them.
 */
package com.dralanex.piano.Bridges

import androidx.core.os.bundleOf
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.dralanex.piano.utils.ReactNativeException

internal class FabricBridge(
    private var reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName() = "FabricBridge"

    @ReactMethod
    fun identifyUser(identifyUser: String) {
        Firebase.analytics.setUserId(identifyUser)
        FirebaseCrashlytics.getInstance().setUserId(identifyUser)
    }

    @ReactMethod
    fun recordError(
        domain: String,
        code: Int,
        info: ReadableMap
    ) {
        // The domain, code and flattened info map become three lines of text for
        // ReactNativeException; for example domain "Net" and code 404 give "Domain: Net", "code:
        // 404", then "metadata:{...}".
        val metaData = info.toHashMap()
        val stacktrace = buildString {
            appendLine("Domain: $domain")
            appendLine("code: $code")
            append("metadata:$metaData")
        }
        FirebaseCrashlytics.getInstance()
            .recordException(ReactNativeException(domain, stacktrace))
    }

    @ReactMethod
    fun setUserProperties(value: String, key: String) {
        Firebase.analytics.setUserProperty(key, value)
    }

    @ReactMethod
    fun trackEvent(event: String, info: ReadableMap) {
        Firebase.analytics.logEvent(event) {
            // Each value is sent as its toString, so numbers and booleans arrive in Analytics as
            // strings.
            info.entryIterator.forEach { param(it.key, it.value.toString()) }
        }
    }

    @ReactMethod
    fun setSuperEventProperties(info: ReadableMap) {
        // Unlike trackEvent, values keep the Java types toHashMap gives them when packed into the
        // Bundle.
        val bundle = bundleOf(*info.toHashMap().toList().toTypedArray())
        Firebase.analytics.setDefaultEventParameters(bundle)
    }
}
