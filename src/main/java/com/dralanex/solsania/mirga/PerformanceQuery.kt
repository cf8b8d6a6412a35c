/*
 * A single-method contract to request performance data, returning nothing to the caller.
 */
package com.dralanex.solsania.mirga

interface PerformanceQuery {
    fun queryPerformanceData()
}
