package com.dralanex.home.shared.services.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log

/**
 * Android implementation of SettingsOpener using Intents.
 *
 * @param context Context used for starting activities.
 */
class SettingsOpenerAndroid(private val context: Context) : SettingsOpener {

    companion object {
        private const val TAG = "SettingsOpenerAndroid"
    }

    /**
     * Opens the app's detail/settings screen.
     * Uses ACTION_APPLICATION_DETAILS_SETTINGS with package URI.
     */
    override fun openAppSettings(): Boolean {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package URI points the action at this app's own details page.
                data = Uri.fromParts("package", context.packageName, null)
                // NEW_TASK is required when the context passed in is not an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            // If this fails, the result is whatever opening the general Settings screen returns.
            return startActivitySafely(intent, fallback = ::openGeneralSettings)
    }

    /**
     * Opens the Bluetooth settings screen.
     * Uses ACTION_BLUETOOTH_SETTINGS.
     */
    override fun openBluetoothSettings(): Boolean {
            val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            return startActivitySafely(intent, fallback = ::openGeneralSettings)
    }

    /**
     * Fallback: Opens the general Settings screen.
     * Called when the specific intent fails to find an activity.
     */
    fun openGeneralSettings(): Boolean {
        // This call passes no fallback, so the chain stops after at most two attempts.
        val intent = Intent(Settings.ACTION_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        return startActivitySafely(intent)
    }

    /**
     * Attempts to start an activity with the given intent.
     * Returns true if successful, false if no activity can handle the intent.
     * Logs warnings/errors for debugging.
     *
     * @param intent The intent to start.
     * @param fallback If the intent fails, call this fallback function and return its result.
     */
    private fun startActivitySafely(
        intent: Intent,
        fallback: (() -> Boolean)? = null
    ): Boolean {
        return try {
            // A null result means no activity handles the intent, so calling startActivity is
            // skipped.
            val activityInfo = intent.resolveActivity(context.packageManager)
            if (activityInfo != null) {
                context.startActivity(intent)
                true
            } else {
                Log.w(TAG, "No activity found to handle intent: ${intent.action}")
                // When no fallback is given, an unhandled intent simply yields false.
                fallback?.invoke() ?: false
            }
        } catch (e: Exception) {
            // Any exception also runs the fallback, so callers always get a Boolean instead of an
            // exception.
            Log.e(TAG, "Failed to start activity: ${intent.action}", e)
            fallback?.invoke() ?: false
        }
    }
}
