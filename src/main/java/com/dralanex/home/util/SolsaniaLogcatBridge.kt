/*
 * Forwards every entry emitted on the SLog stream to Android logcat under a single tag. Each
 * message is prefixed with the entry's title, and the log level is chosen from its severity.
 * Collection starts on construction and runs until the scope is cancelled, by default on the main
 * dispatcher.
 */
package com.dralanex.home.util

import android.util.Log
import com.dralanex.solsania.util.logger.LogEntry
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SolsaniaLogcatBridge(
    scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) {
    companion object {
        private const val TAG = "Solsania"
    }

    init {
        SLog.stream
            .onEach { entry ->
                val message = "[${entry.title}] ${entry.message}"
                when (entry.severity) {
                    LogEntry.Severity.DEBUG -> Log.d(TAG, message)
                    LogEntry.Severity.INFO -> Log.i(TAG, message)
                    LogEntry.Severity.ERROR -> {
                        val error = entry.error
                        // The throwable is attached when present, so logcat prints its stack
                        // trace.
                        if (error != null) {
                            Log.e(TAG, message, error)
                        } else {
                            Log.e(TAG, message)
                        }
                    }
                }
            }
            .launchIn(scope)
    }
}
