package com.dralanex.solsania.model.systemtiming.time

/**
 * Used to execute code at a specific position in timeline.
 */
interface Executor {
    /**
     * Executes code at a specific position in timeline.
     *
     * @param position When the code should be executed.
     * */
    fun executeIn(position: Double, runnable: (ExecutionHandle) -> Unit): ExecutionHandle

    /**
     * Cancels execution of code.
     */
    fun cancel(handle: ExecutionHandle)
}
