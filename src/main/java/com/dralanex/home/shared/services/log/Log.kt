/*
 * Publishes debug and info entries and errors on shared flows, read through logStream and
 * errorStream. Each emit is launched on a Main-dispatcher scope, so callers return at once and
 * collectors receive entries asynchronously. Titles and messages pass through sanitizeText and
 * throwables are wrapped in SanitizedThrowable before emission. The flows have no replay, so
 * anything emitted while nothing collects is lost.
 */
package com.dralanex.home.shared.services.log

import com.dralanex.home.shared.platform.isOnMainThread

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object Log {

    data class Entry(
        val title: String,
        val message: String,
        val severity: Severity,
        val isMainThread: Boolean
    ) {

        enum class Severity(val value: String) {
            DEBUG("D"), INFO("I")
        }

        /**
         * The prefix is "+" on the main thread or "-" otherwise, then the severity letter. For
         * example, a main-thread DEBUG entry with title "Net" and message "ok" gives "+D: Net: ok"
         * with useTitle, or "+D: ok" without it.
         */
        fun formatted(useTitle: Boolean): String {
            val prefix = buildString {
                append(if (isMainThread) "+" else "-")
                append(severity.value)
                append(": ")
                append(if (useTitle) title else message)
            }

            return if (useTitle) "$prefix: $message" else prefix
        }
    }


    private val scope = CoroutineScope(Dispatchers.Main)

    internal val logSubject = MutableSharedFlow<Entry>()
    internal val errorSubject = MutableSharedFlow<Throwable>()

    val logStream: Flow<Entry>
        get() = logSubject.asSharedFlow()
    val errorStream: Flow<Throwable>
        get() = errorSubject.asSharedFlow()

    fun d(title: String, message: String) = log(title, message, Entry.Severity.DEBUG)

    fun i(title: String, message: String) = log(title, message, Entry.Severity.INFO)

    fun e(throwable: Throwable) {
        scope.launch {
            errorSubject.emit(SanitizedThrowable(throwable))
        }
    }

    private fun log(
        title: String, 
        message: String, 
        severity: Entry.Severity
    ) {
        // The thread is read before launching, because inside the Main-scope coroutine it would
        // always report the main thread.
        val mainThread = isOnMainThread()
        scope.launch { 
            logSubject.emit(
                Entry(
                    title = sanitizeText(title),
                    message = sanitizeText(message),
                    severity = severity,
                    isMainThread = mainThread
                )
            )
        }
    } 
}
