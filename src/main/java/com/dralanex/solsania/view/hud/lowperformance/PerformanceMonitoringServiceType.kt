/*
 * Contract for a monitor that is started with a context and later stopped, and that reports pause
 * requests through pauseStream.
 */
package com.dralanex.solsania.view.hud.lowperformance

import android.content.Context

import com.dralanex.solsania.model.interactions.PauseEvent

import kotlinx.coroutines.flow.Flow

interface PerformanceMonitoringServiceType {
    val pauseStream: Flow<PauseEvent>

    fun start(context: Context)

    fun stop()
}
