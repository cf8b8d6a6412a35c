/*
 * Contract for a start/stop monitor that exposes a shared stream of nullable performance samples.
 */
package com.dralanex.solsania.service.tracking

import kotlinx.coroutines.flow.SharedFlow

interface MetricsMonitoringServiceType {
    val performanceStream: SharedFlow<PerformanceModel?>

    fun start()

    fun stop()
}
