/*
 * Measures the UI frame rate by registering as a Choreographer frame callback that re-posts itself
 * on every frame. It counts frames from a baseline timestamp and publishes their average to
 * fpsStream whenever the configured interval has elapsed. stop() removes the callback and clears
 * the counters, so the next start() takes a fresh baseline.
 */
package com.dralanex.solsania.service.tracking

import android.view.Choreographer
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.toMillis
import com.dralanex.solsania.util.logger.SLog
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class UIPerformanceService(
    private val scope: CoroutineScope
) : UIPerformanceServiceType, Choreographer.FrameCallback {

    private val choreographer = Choreographer.getInstance()

    /**
     * Millisecond time of the frame that opened the current window; 0 means no baseline yet, so
     * the next frame only records its time.
     */
    private var frameStartTime: Long = 0
    private var framesRendered: Int = 0

    /**
     * Has no replay or buffer, so readings emitted while nobody collects are dropped.
     */
    private val fpsFlow = MutableSharedFlow<Double>()

    override fun start() {
        choreographer.postFrameCallback(this)
        SLog.d(TAG, "performance monitoring started")
    }

    override fun stop() {
        frameStartTime = 0
        framesRendered = 0
        choreographer.removeFrameCallback(this)
        SLog.d(TAG, "performance monitoring stopped")
    }

    override fun doFrame(frameTimeNanos: Long) {
        val frameTimeMillis = TimeUnit.NANOSECONDS.toMillis(frameTimeNanos)
        if (frameStartTime > 0) {
            val elapsedMillis = frameTimeMillis - frameStartTime
            framesRendered++
            // Emit the average fps once more than half a second has passed
            if (elapsedMillis > AppConfig.Tracking.fpsMeasureInterval.toMillis()) {
                // Example: 31 frames over 510 ms gives 31 * 1000 / 510 ≈ 60.8 fps.
                val fps = framesRendered.toDouble() * 1000 / elapsedMillis
                frameStartTime = frameTimeMillis
                framesRendered = 0
                // Emitting from a coroutine keeps this main-thread callback from suspending on
                // slow collectors.
                scope.launch {
                    fpsFlow.emit(fps)
                }
            }
        } else {
            frameStartTime = frameTimeMillis
        }
        // Frame callbacks fire only once, so re-posting keeps measurement running until stop().
        choreographer.postFrameCallback(this)
    }

    override val fpsStream: Flow<Double>
        get() = fpsFlow.asSharedFlow()
}
