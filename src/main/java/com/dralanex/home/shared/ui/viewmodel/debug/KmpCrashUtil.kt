package com.dralanex.home.shared.ui.viewmodel.debug

import com.dralanex.home.shared.services.log.Log

/**
 * Debug crash helpers that run in common Kotlin code.
 */
object KmpCrashUtil {

    /** Throws an uncaught Kotlin exception from common code. */
    fun simulateUncaughtThrow(): Nothing =
        throw IllegalStateException("Simulated crash: uncaught Kotlin exception from commonMain")

    /** Records a non-fatal exception via the Log abstraction. */
    fun simulateNonFatal() {
        // Logged rather than thrown, so execution continues after the report.
        Log.e(RuntimeException("Simulated non-fatal from commonMain"))
    }
}
