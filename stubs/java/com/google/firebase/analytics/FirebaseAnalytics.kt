// Stand-in for Firebase Analytics: the served SDK needs the Google services config (google-services.json) this app
// does not have. A plain stand-in: it logs each call to logcat and keeps what was set and logged, sending nothing.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {
    var userId: String? = null
        private set
    val userProperties = mutableMapOf<String, String?>()
    var defaultEventParameters: Bundle? = null
        private set
    val loggedEvents = mutableListOf<Pair<String, Bundle>>()

    fun setUserId(id: String?) {
        Log.d(TAG, "setUserId $id")
        userId = id
    }

    fun setUserProperty(name: String, value: String?) {
        Log.d(TAG, "setUserProperty $name=$value")
        userProperties[name] = value
    }

    fun setDefaultEventParameters(parameters: Bundle?) {
        Log.d(TAG, "setDefaultEventParameters $parameters")
        defaultEventParameters = parameters
    }

    fun logEvent(name: String, params: Bundle?) {
        Log.d(TAG, "logEvent $name $params")
        loggedEvents += name to (params ?: Bundle())
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        internal val instance = FirebaseAnalytics()
    }
}
