package com.dralanex.solsania.model.systemtiming.time

/** Represents timing of the system (in seconds). */
interface SystemTiming {

    /** Gets executor for the timing. */
    val executor: Executor

    /**
     * Current time in seconds on this timing's clock.
     */
    fun now(): Double
}
