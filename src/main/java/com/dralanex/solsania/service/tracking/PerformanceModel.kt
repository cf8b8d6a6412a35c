/*
 * Holds two optional averages, fps and DSP load, and either one may be null.
 */
package com.dralanex.solsania.service.tracking

data class PerformanceModel(
    val fpsAverage: Double?,
    val dspLoadAverage: Double?,
)
