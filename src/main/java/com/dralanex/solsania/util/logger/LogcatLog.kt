/*
 * Forwards each LogEntry from a flow to Android logcat under one fixed tag. The logcat level is
 * picked from the entry's severity, and the entry's throwable is passed along. Collection starts
 * in init and runs until the given scope is cancelled.
 */
package com.dralanex.solsania.util.logger

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LogcatLog(
    logStream: Flow<LogEntry>,
    scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) {
    init {
        logStream.onEach {
            val message = "[skr]: ${it.formatted(useTitle = false)}"
            when (it.severity) {
                LogEntry.Severity.DEBUG -> Log.d("SolsaniaLog", message, it.error)
                LogEntry.Severity.INFO -> Log.i("SolsaniaLog", message, it.error)
                LogEntry.Severity.ERROR -> Log.e("SolsaniaLog", message, it.error)
            }
        }.launchIn(scope)
    }
}
