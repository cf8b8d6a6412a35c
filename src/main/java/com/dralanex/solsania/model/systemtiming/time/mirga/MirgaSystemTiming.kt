/*
 * Reads the current time from a new MIRSystemTiming on each call and pairs it with a
 * caller-supplied executor.
 */
package com.dralanex.solsania.model.systemtiming.time.mirga

import com.dralanex.mirga.wrapper.timing.MIRSystemTiming
import com.dralanex.solsania.model.systemtiming.time.Executor
import com.dralanex.solsania.model.systemtiming.time.SystemTiming

class MirgaSystemTiming(override val executor: Executor) : SystemTiming {

    override fun now(): Double = MIRSystemTiming().now()
}
