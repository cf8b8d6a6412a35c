package com.dralanex.solsania.model.systemtiming.time

/**
 * Handle for a scheduled execution.
 */
interface ExecutionHandle {
    /**
     * Whether the handle is valid.
     */
    val isValid: Boolean
}
