/*
 * Forwards shared-module log entries and errors to both Android's Log and SLog. Entries are joined
 * as "title: message" under one tag; errors use a separate tag.
 */
package com.dralanex.home.util

import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.log.LogReceiver
import com.dralanex.solsania.util.logger.SLog
import android.util.Log as AndroidLog

class HomeSharedLoggingBridge : LogReceiver {
    private val TAG = "HomeLog"
    private val ERROR_TAG = "HomeError"

    override fun onLogReceived(entry: Log.Entry) {
        val msg = "${entry.title}: ${entry.message}"
        when (entry.severity) {
            Log.Entry.Severity.INFO -> {
                AndroidLog.i(TAG, msg)
                SLog.i(TAG, msg)
            }
            Log.Entry.Severity.DEBUG -> {
                AndroidLog.d(TAG, msg)
                SLog.d(TAG, msg)
            }
        }
    }

    override fun onErrorReceived(throwable: Throwable) {
        SLog.e(ERROR_TAG, throwable)
        // A null message is replaced with a fixed placeholder, so the line always has text before
        // the stack trace.
        AndroidLog.e(ERROR_TAG, "${throwable.message ?: "Unknown error"}, cause: ${throwable.stackTraceToString()}", throwable)
    }
}
