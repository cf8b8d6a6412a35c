/*
 * Wraps performance data as a JSON string; empty() gives the empty object "{}".
 */
package com.dralanex.solsania.model.playlist.item

data class PerformanceData(
    val json: String
) {
    companion object {
        fun empty(): PerformanceData {
            return PerformanceData("{}")
        }
    }
}
