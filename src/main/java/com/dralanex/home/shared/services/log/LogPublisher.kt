/*
 * Forwards every throwable and log entry emitted on Log's error and log streams to the
 * LogReceiver, using two coroutines launched in the main scope at construction.
 */
package com.dralanex.home.shared.services.log

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LogPublisher(
    private val logReceiver: LogReceiver
) {
    private val scope = MainScope()

    init {
        scope.launch {
            Log.errorStream.collect { throwable ->
                logReceiver.onErrorReceived(throwable)
            }
        }

        scope.launch {
            Log.logStream.collect { entry ->
                logReceiver.onLogReceived(entry)
            }
        }
    }

}
