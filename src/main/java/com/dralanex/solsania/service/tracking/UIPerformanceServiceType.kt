/*
 * Contract to start and stop fps measurement and observe readings.
 */
package com.dralanex.solsania.service.tracking

import kotlinx.coroutines.flow.Flow

interface UIPerformanceServiceType {
    fun start()
    fun stop()
    val fpsStream: Flow<Double>
}
