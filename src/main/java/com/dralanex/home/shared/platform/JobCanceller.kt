/*
 * Adapts a coroutine Job to Canceller, so cancel() cancels that job.
 */
package com.dralanex.home.shared.platform

import kotlinx.coroutines.Job

internal class JobCanceller(
    private val job: Job
) : Canceller {
    override fun cancel() {
        job.cancel()
    }
}
