/*
 * Gives wall-clock time as seconds since the Unix epoch, so 1500 ms becomes 1.5, with a
 * caller-supplied, reassignable executor.
 */
package com.dralanex.solsania.model.systemtiming.time.date

import com.dralanex.solsania.model.systemtiming.time.Executor
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import java.util.Date

class DateSystemTiming(override var executor: Executor): SystemTiming {
    override fun now(): Double {
        return Date().time.toDouble() / 1000.0
    }
}
