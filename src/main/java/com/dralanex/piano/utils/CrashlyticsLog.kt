/*
 * Forwards each log entry to Crashlytics; collection starts at construction in the given scope
 * (main dispatcher by default) and runs until the flow ends or the scope is cancelled.
 */
package com.dralanex.piano.utils

import androidx.annotation.Keep
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dralanex.solsania.util.logger.LogEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Keep
internal class CrashlyticsLog(
  logStream: Flow<LogEntry>,
  scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) {
  init {
    logStream.onEach {
      when (it.severity) { // Errors also record their exception; everything else is logged as a line
        LogEntry.Severity.ERROR -> {
          // Error lines use the cause's message, falling back to the error's own, and never the
          // entry's message.
          val msg = it.error?.let { it.cause?.message ?: it.localizedMessage }
          FirebaseCrashlytics.getInstance().log("${it.title}: $msg")
          it.error?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        }
        else -> FirebaseCrashlytics.getInstance().log("${it.title}: ${it.message}")
      }
    }.launchIn(scope)
  }
}
