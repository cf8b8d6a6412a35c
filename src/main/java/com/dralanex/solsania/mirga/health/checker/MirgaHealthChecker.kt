/*
 * Logs an error once 5.0 past a given start unless stopHealthCheck, a new startHealthCheck or any
 * drag-started emission cancels it first. Both methods and the drag collector share errorExecutor,
 * and each start cancels the old handle first, so at most one error is pending.
 */
package com.dralanex.solsania.mirga.health.checker

import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.systemtiming.time.ExecutionHandle
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MirgaHealthChecker(
    private val systemTime: SystemTiming,
    dragStartedStream: Flow<Unit>,
    scope: CoroutineScope,
) : MirgaHealthCheckerType {

    private var errorExecutor: ExecutionHandle? = null

    // Any drag cancels the pending health check error.
    private val dragUpdatesJob: Job = dragStartedStream.onEach {
        stopHealthCheck()
    }.launchIn(scope)

    override fun startHealthCheck(start: Double) {
        stopHealthCheck()
        // A negative start is clamped, so start -2.0 passes 5.0 and start 3.0 passes 8.0.
        errorExecutor = systemTime.executor.executeIn(start.coerceAtLeast(0.0) + 5.0) {
            SLog.e(TAG, "MirgaHealthCheck: No LMT updates received")
        }
    }

    override fun stopHealthCheck() {
        errorExecutor?.let {
            systemTime.executor.cancel(it)
            // Clearing the handle turns a repeated stop into a no-op.
            errorExecutor = null
        }
    }
}
