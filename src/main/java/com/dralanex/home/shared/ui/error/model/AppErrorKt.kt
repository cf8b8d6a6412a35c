/*
 * Sorts a throwable into an AppError kind by walking its cause chain, and turns an error's cause
 * into short text for display. appErrorFromThrowable checks for authorization before content
 * fetching, so a chain that holds both yields Authorization.
 */
package com.dralanex.home.shared.ui.error.model

import com.dralanex.home.shared.util.errors.AuthorizationException
import com.dralanex.home.shared.util.errors.HomeException

fun AppError.getMessageForDisplay(): String {
    // Without a cause there are no details to show, so a fixed text is returned.
    val cause = cause ?: return "Error with no cause"
    return buildString {
        append("🔹 Type: ${cause::class.simpleName}")
        append("🔹 Message: ${cause.message ?: "No message"}")
        // Only the first 250 characters of the stack trace are kept, which keeps the text short.
        append("🔹 Stack: ${cause.stackTraceToString().take(250)} ...")
    }
}

fun Throwable.isCausedByAuthorizationError(): Boolean {
    var current: Throwable? = this
    while (current != null) {
        if (current is AuthorizationException) {
            return true
        }
        // Moves down the cause chain and stops once it reaches null.
        current = current.cause
    }
    return false
}

fun Throwable.isCausedByContentFetchingError(): Boolean {
    var current: Throwable? = this
    while (current != null) {
        if (current is HomeException) {
            return true
        }
        current = current.cause
    }
    return false
}

fun appErrorFromThrowable(throwable: Throwable?): AppError =
    when {
        // A null input still gives an Unknown error, and its cause is null.
        throwable == null -> AppError.Unknown(null)
        throwable.isCausedByAuthorizationError() -> AppError.Authorization(throwable)
        throwable.isCausedByContentFetchingError() -> AppError.ContentFetching(throwable)
        else -> AppError.Unknown(throwable)
    }
