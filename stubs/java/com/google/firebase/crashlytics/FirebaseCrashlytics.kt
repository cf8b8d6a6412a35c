// Stand-in for Firebase Crashlytics: the served SDK needs the Google services config (google-services.json) this app
// does not have. A plain stand-in: it logs each call to logcat and keeps the user id, log lines and recorded
// exceptions, sending nothing.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    var userId: String? = null
        private set
    val logs = mutableListOf<String>()
    val recordedExceptions = mutableListOf<Throwable>()

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun log(message: String) {
        Log.d(TAG, message)
        logs += message
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "non-fatal", throwable)
        recordedExceptions += throwable
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
