/*
 * Builds log entries, prefixing the message with musical and system time once a time source is
 * set, and emits them from a coroutine on the main dispatcher into a shared flow. The flow has no
 * replay, so only collectors subscribed at emit time receive an entry. onTimerTick drains the
 * queued MirgaLogger messages and sends each one down the same path according to its level text.
 * The time source is shared mutable state, and until setMusicalTimSource is called messages pass
 * through unchanged.
 */
package com.dralanex.solsania.util.logger

import android.os.Looper
import android.util.Log

import com.dralanex.mirga.wrapper.logs.MirgaLogger
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Simple logger
 *
 * Prints additional information like musical time
 * + has capacity to stream logs to other places
 */
object SLog {
    /**
     * Provides mirga musical time
     */
    private var musicalTimeSource: MusicalTimeSource? = null

    /**
     * Main dispatcher scope used to emit log entries
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Mirga logs
     */
    private val mirgaLogger = MirgaLogger()

    /**
     * Stream of logs that are delivered once logged
     *
     * Logs don't accumulate; there are just emitted
     */
    private val logsFlow: MutableSharedFlow<LogEntry> = MutableSharedFlow()
    /**
     * Each read wraps the same flow as read-only, so all collectors share one stream of entries.
     */
    val stream: Flow<LogEntry>
        get() = logsFlow.asSharedFlow()

    fun setMusicalTimSource(timeSource: MusicalTimeSource) {
        musicalTimeSource = timeSource
    }

    fun d(
        title: String,
        message: String,
    ) {
        log(title, message, LogEntry.Severity.DEBUG)
    }

    fun i(
        title: String,
        message: String,
    ) {
        log(title, message, LogEntry.Severity.INFO)
    }

    fun e(
        title: String,
        message: String,
        error: Throwable? = null,
    ) {
        log(title, message, LogEntry.Severity.ERROR, error)
    }

    fun e(
        title: String,
        error: Throwable,
    ) {
        // The message is empty, so with a time source set the stored text is only the time prefix.
        log(title, "", LogEntry.Severity.ERROR, error)
    }

    private fun log(
        title: String,
        message: String,
        severity: LogEntry.Severity,
        error: Throwable? = null,
    ) {
        // The main-thread flag is taken here at call time, because inside the launched coroutine
        // the code would always be running on Main.
        val log =
            LogEntry(
                title,
                formatted(message),
                severity,
                Looper.myLooper() == Looper.getMainLooper(),
                error,
            )
        // emit can suspend until subscribers take the entry, so it runs in a launched coroutine
        // and the caller never blocks.
        scope.launch {
            logsFlow.emit(log)
        }
    }

    /**
     * Format message with musical time and system time
     */
    private fun formatted(message: String): String {
        musicalTimeSource?.let {
            val systemTime = it.systemTiming.now()
            val musicalTime: Double = it.positionAndTempo.musicalTimeAt(systemTime)
            // For example, musical time 12.5 and system time 3.25 give "[MT: 12.500 / ST: 3.250]
            // hello", with the decimal separator set by the default locale.
            return String.format("[MT: %.3f / ST: %.3f] %s", musicalTime, systemTime, message)
        } ?: run {
            return message
        }
    }

    /**
     * Drains the [mirgaLogger] queue and forwards its messages
     *
     * Tight looping of [MirgaLogger.nextLogMessage]
     * is OK to empty the queue
     */
    fun onTimerTick() {
        while (true) {
            // A null result means the queue is empty and ends the drain.
            val nextLogMessage = mirgaLogger.nextLogMessage() ?: break

            val (level, message, file, lineText) = nextLogMessage
            // A line text that is not numeric throws here, outside every try, and leaves the
            // remaining messages in the queue.
            val line = lineText.toInt()
            when (level) {
                "Info" ->
                    try {
                        // The title becomes file and line joined by a colon, for example
                        // "a.cpp:42".
                        i("$file:$line", message)
                    } catch (e: Throwable) {
                        // If SLog itself throws, the message goes straight to Android Log under
                        // the tag "SLog", the only place it does so.
                        Log.i("SLog", "Failed to log info: $file:$line $message", e)
                    }

                "Debug" ->
                    try {
                        d("$file:$line", message)
                    } catch (e: Throwable) {
                        Log.d("SLog", "Failed to log debug: $file:$line $message", e)
                    }

                "Error" ->
                    try {
                        e("$file:$line", message)
                    } catch (e: Throwable) {
                        Log.e("SLog", "Failed to log error: $file:$line $message", e)
                    }

                else -> {
                    try {
                        // For an unrecognised level the original message is dropped, and only the
                        // level text is reported as an error.
                        e("$file:$line", "Unknown log level: $level")
                    } catch (e: Throwable) {
                        Log.e("SLog", "Failed to log unknown level: $level", e)
                    }
                }
            }
        }
    }
}
