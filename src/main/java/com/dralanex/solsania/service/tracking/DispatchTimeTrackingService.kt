/*
 * Measures wall-clock milliseconds elapsed since the last start() call, or since construction if
 * start() was never called.
 */
package com.dralanex.solsania.service.tracking

class DispatchTimeTrackingService : TimeTrackingService {
    private var startTime: Long = System.currentTimeMillis()

    override fun start() {
        startTime = System.currentTimeMillis()
    }

    override val durationFromTrainerStart: Double
        get() = (System.currentTimeMillis() - startTime).toDouble()

}
