/*
 * Forwards analytics calls from JavaScript to a MixpanelAPI instance obtained once at
 * construction. Map arguments are converted to JSONObject through toHashMap. Most methods accept
 * nullable arguments and skip the SDK call when a required one is null. Every setter that takes a
 * promise resolves it with null whether or not the SDK was called, so JavaScript cannot tell a
 * skipped call from a performed one. reset and flush take no promise, so JavaScript cannot await
 * them.
 */
package com.dralanex.piano.Bridges

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.mixpanel.android.mpmetrics.MixpanelAPI
import java.util.UUID
import org.json.JSONObject

class MixpanelBridge(context: ReactApplicationContext, mixpanelToken: String, serverURL: String) :
    ReactContextBaseJavaModule() {
    private val mixpanel: MixpanelAPI

    init {
        this.mixpanel = MixpanelAPI.getInstance(context, mixpanelToken, true)
        // When serverURL is empty, the server setting is left as the SDK configured it; only a
        // non-empty value overrides it.
        if (serverURL.isNotEmpty()) {
            mixpanel.setServerURL(serverURL)
        }
    }

    override fun getName(): String {
        return "MixpanelBridge"
    }

    @ReactMethod
    fun setSuperProperties(superProperties: ReadableMap?, once: Boolean?, promise: Promise) {
        if (superProperties != null) {
            val properties = JSONObject(superProperties.toHashMap())

            // once is nullable, so null and false both take the overwriting path; only an explicit
            // true uses the Once variant, which keeps values already registered.
            if (once == true) {
                mixpanel.registerSuperPropertiesOnce(properties)
            } else {
                mixpanel.registerSuperProperties(properties)
            }
        }

        promise.resolve(null)
    }

    @ReactMethod
    fun setUserProperties(value: ReadableMap?, once: Boolean?, promise: Promise) {
        if (value != null) {
            val properties = JSONObject(value.toHashMap())

            if (once == true) {
                // The once rule is the same as in setSuperProperties: only true calls setOnce,
                // which keeps values already set on the profile.
                mixpanel.people.setOnce(properties)
            } else {
                mixpanel.people.set(properties)
            }
        }

        promise.resolve(null)
    }

    @ReactMethod
    fun track(eventIdentifier: String?, eventProperties: ReadableMap?, promise: Promise) {
        // If either the name or the properties map is null, nothing is tracked, even though an
        // empty map is handled below.
        if (eventIdentifier != null && eventProperties != null) {
            val hashMap: MutableMap<String, Any?> = eventProperties.toHashMap()
            // An empty map such as {} is tracked by name alone, with no properties object.
            if (hashMap.size != 0) {
                val properties = JSONObject(hashMap)
                mixpanel.track(eventIdentifier, properties)
            } else {
                mixpanel.track(eventIdentifier)
            }
        }

        promise.resolve(null)
    }

    @ReactMethod
    fun identify(anonymisedId: String?, promise: Promise) {
        // anonymisedId is passed through as received, null included.
        mixpanel.identify(anonymisedId)

        promise.resolve(null)
    }

    @ReactMethod
    fun timeEvent(eventIdentifier: String?, promise: Promise) {
        if (eventIdentifier != null) {
            // This starts a timer in the SDK that a later track call with the same event name
            // reports as a duration.
            mixpanel.timeEvent(eventIdentifier)
        }

        promise.resolve(null)
    }

    @ReactMethod
    fun incrementCounter(counterIdentifier: String?, counterValue: Int?, promise: Promise) {
        if (counterIdentifier != null && counterValue != null) {
            // The Int is widened to Double for the SDK call, so 3 becomes 3.0.
            mixpanel.people.increment(counterIdentifier, counterValue.toDouble())
        }

        promise.resolve(null)
    }

    @ReactMethod
    fun getDistinctId(promise: Promise) {
        // After reset, this resolves the random UUID assigned there.
        promise.resolve(mixpanel.getDistinctId())
    }

    @ReactMethod
    fun reset() {
        mixpanel.reset()
        // After reset clears the identity, a fresh random UUID is set, so later events are
        // attributed to a new id rather than the cleared one.
        mixpanel.identify(UUID.randomUUID().toString())
    }

    @ReactMethod
    fun flush() {
        mixpanel.flush()
    }

    private companion object {
        @Deprecated(
            """Susbcribing to experiments is no longer supported. The SDK will
	        simply store any passed in events in the device's storage for the
	        consumer to handle."""
        )
        const val EXPERIMENT_IDENTIFIER: String = "identifier"

        @Deprecated(
            """Susbcribing to experiments is no longer supported. The SDK will
	        simply store any passed in events in the device's storage for the
	        consumer to handle."""
        )
        const val EXPERIMENT_VALUE: String = "value"

        @Deprecated(
            """Susbcribing to experiments is no longer supported. The SDK will
	        simply store any passed in events in the device's storage for the
	        consumer to handle."""
        )
        const val EXPERIMENTS_LOADED: String = "Experiments Loaded"

        @Deprecated(
            """Susbcribing to experiments is no longer supported. The SDK will
	        simply store any passed in events in the device's storage for the
	        consumer to handle."""
        )
        const val EXPERIMENTS_FAILED_LOADING: String = "Experiments Failed Loading"
    }
}
