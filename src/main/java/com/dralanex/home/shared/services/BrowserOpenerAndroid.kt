package com.dralanex.home.shared.services

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * Android implementation of [BrowserOpener] that uses Intent.ACTION_VIEW
 * to open URLs in the default browser.
 */
class BrowserOpenerAndroid(private val context: Context) : BrowserOpener {
    
    /**
     * Never throws: a bad scheme, no handler or a failed start are all logged and reported as
     * false.
     */
    override fun openUrl(url: String): Boolean {
        Log.d(TAG, "Attempting to open URL: $url")
        
        // Validate the URL first
        if (!isValidUrl(url)) {
            Log.i(TAG, "Invalid URL format: $url")
            return false
        }
        
        // Parse the URL
        val uri = Uri.parse(url)
        
        // Create the intent
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // Open in a new task, clearing any activities above the target
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        
        // Check if any activity can handle this intent.
        // If no activity can handle it (e.g., no browser installed),
        // resolveActivity will return null.
        val activityInfo = intent.resolveActivity(context.packageManager)
        // Checking first reports a missing handler without an exception. The catch below still
        // covers a handler that disappears before the start.
        if (activityInfo == null) {
            Log.i(TAG, "No activity found to handle URL intent. No browser app may be installed.")
            return false
        }
        
        // FLAG_ACTIVITY_NEW_TASK is set on the intent because context may not be an Activity.
        // Starting from a non-Activity context without it throws.
        return try {
            // Start the activity
            context.startActivity(intent)
            Log.d(TAG, "Successfully opened URL: $url")
            true
        } catch (e: ActivityNotFoundException) {
            // Only the intent action is logged here, not the URL.
            Log.i(TAG, "ActivityNotFoundException while opening URL: ${intent.action}. " +
                    "This usually indicates a temporary state where the browser is not available.")
            Log.e(TAG, "Exception", e)
            false
        } catch (e: SecurityException) {
            Log.i(TAG, "SecurityException while opening URL: $url")
            Log.e(TAG, "Exception", e)
            false
        } catch (e: Exception) {
            // Catch any other potential exceptions
            Log.e(TAG, "Exception", e)
            false
        }
    }
    
    /**
     * Validates that the URL is a valid HTTP or HTTPS URL.
     * This prevents opening other schemes like javascript:, file:, etc.
     */
    private fun isValidUrl(url: String): Boolean {
        if (url.isBlank()) return false
        
        return url.startsWith("http://", ignoreCase = true) ||
               url.startsWith("https://", ignoreCase = true)
    }
    
    companion object {
        private const val TAG = "BrowserOpenerAndroid"
    }
}
