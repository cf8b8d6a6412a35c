/*
 * Puts a made-up frame at the top of a throwable's stack trace, with the domain as its file name,
 * then returns the same throwable after changing it.
 */
package com.dralanex.solsania.extension

fun Throwable.modified(
    domain: String,
    declaringClass: String = "solsaniaNative",
): Throwable {
    val stackTrace = this.getStackTrace()
    this.setStackTrace(
        arrayOf(
            StackTraceElement(declaringClass, "Error", domain, 0),
            *stackTrace
        )
    )
    return this
}
