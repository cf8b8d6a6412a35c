/*
 * Starts timing and reports the elapsed duration since the trainer started.
 */
package com.dralanex.solsania.service.tracking

interface TimeTrackingService {
    fun start()

    val durationFromTrainerStart: Double
}
