/*
 * Awaits a Result-returning task and routes it to onSuccess or onFailure, calling setLoading only
 * if the task is still running after delayMs.
 */
package com.dralanex.home.shared.util.extensions

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

const val LOADING_INDICATOR_DELAY = 200L

suspend fun <T> foldWithLoading(
    task: suspend () -> Result<T>,
    setLoading: () -> Unit,
    delayMs: Long = LOADING_INDICATOR_DELAY,
    onSuccess: (T) -> Unit,
    onFailure: (Throwable) -> Unit
) {
    // Returns only once loadingJob has been cancelled or has finished.
    coroutineScope {
        val loadingJob = launch {
            // With the default 200 ms, a 150 ms task cancels this job before setLoading runs.
            delay(delayMs)
            setLoading()
        }

        // yield so the delayed loading job starts before the task runs
        yield()

        val result = task()

        result.fold(
            onSuccess = {
                loadingJob.cancel()
                onSuccess(it)
            },
            onFailure = {
                loadingJob.cancel()
                onFailure(it)
            }
        )
    }
}
