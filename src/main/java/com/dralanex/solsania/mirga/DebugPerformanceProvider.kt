/*
 * Holds the latest aggregated performance, with writes visible across threads through a volatile
 * field.
 */
package com.dralanex.solsania.mirga

import com.dralanex.mirga.wrapper.model.AggregatedPerformance

class DebugPerformanceProvider {

    @Volatile
    var performance: AggregatedPerformance? = null
}
