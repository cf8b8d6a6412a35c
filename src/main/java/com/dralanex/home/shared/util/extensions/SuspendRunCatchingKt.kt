/*
 * Wraps a block's outcome in a Result but rethrows cancellation, so coroutine cancellation still
 * propagates rather than being captured.
 */
package com.dralanex.home.shared.util.extensions

import java.util.concurrent.CancellationException

suspend inline fun <T> suspendRunCatching(block: () -> T): Result<T> {
    return try {
        Result.success(block())
    } catch (cancellationException: CancellationException) {
        throw cancellationException
    } catch (error: Throwable) {
        Result.failure(error)
    }
}
