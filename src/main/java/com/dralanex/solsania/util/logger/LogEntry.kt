/*
 * Holds one log record and turns it into a short single-line text form.
 */
package com.dralanex.solsania.util.logger

data class LogEntry(
    val title: String,
    val message: String,
    val severity: Severity,
    val isMainThread: Boolean,
    val error: Throwable?,
) {
    enum class Severity(val value: String) {
        DEBUG("D"),
        INFO("I"),
        ERROR("E"),
    }

    /**
     * A main-thread ERROR with message "x" and useTitle false gives "+E: x".
     */
    fun formatted(useTitle: Boolean): String =
        "${if (isMainThread) "+" else "-"}${severity.value}: ${if (useTitle) title else message}"
}
