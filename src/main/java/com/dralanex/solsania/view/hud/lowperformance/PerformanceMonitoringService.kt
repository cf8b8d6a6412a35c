/*
 * Watches a stream of performance samples and reacts when the frame rate is too low or the DSP
 * load is too high. start collects the filtered stream in the given coroutine scope, replacing any
 * earlier collection, and stop cancels it. On a warning it emits a low-performance PauseEvent on
 * pauseStream and shows an alert with a dismiss action and a help link. The time of the warning is
 * stored in app preferences, so later warnings are ignored until TIMEOUT has passed.
 */
package com.dralanex.solsania.view.hud.lowperformance

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.service.tracking.PerformanceModel
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.alerts.AlertService
import com.dralanex.solsania.view.alerts.AlertType
import com.solsania.host.extension.appPreferences
import com.solsania.host.extension.lowPerformanceDialogTimestamp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PerformanceMonitoringService(
    private val performanceStream: Flow<PerformanceModel>,
    private val alertService: AlertService,
    private val isDebug: Boolean,
    private val scope: CoroutineScope,
) : PerformanceMonitoringServiceType {
    /**
     * Because && binds tighter than ||, a sample passes if either test fails. For example, 12 fps
     * passes, 30 fps with DSP 50 passes, and 20 fps with DSP 40 is dropped. A null average counts
     * as healthy.
     */
    private val lowPerformanceWarningStream: Flow<PerformanceModel> =
        performanceStream.filter {
            it.fpsAverage != null && it.fpsAverage < MIN_FPS_AVERAGE ||
                it.dspLoadAverage != null && it.dspLoadAverage > MAX_DSP_AVERAGE
        }

    /**
     * A shared flow with no replay, so pause events reach only collectors that are already
     * subscribed when they are emitted.
     */
    internal val pauseFlow = MutableSharedFlow<PauseEvent>()

    override val pauseStream: Flow<PauseEvent>
        get() = pauseFlow.asSharedFlow()

    private var job: Job? = null

    override fun start(context: Context) {
        // Cancelling any earlier job keeps a single collector alive, and that collector uses the
        // most recent context.
        job?.cancel()
        job =
            lowPerformanceWarningStream
                .onEach {
                    SLog.d(TAG, "Low performance issue detected: $it.")
                    if (isLowPerformanceDialogRequired(context)) {
                        // emit can suspend, so it runs in its own coroutine and the dialog appears
                        // without waiting for subscribers.
                        scope.launch {
                            pauseFlow.emit(PauseEvent(true, PauseEvent.PauseEventType.LOW_PERFORMANCE))
                        }
                        showDialog(context)
                    }
                }.launchIn(scope)
    }

    override fun stop() {
        job?.cancel()
        job = null
        Log.i(TAG, "PerformanceMonitoringService stopped")
    }

    // The dialog is shown at most once per TIMEOUT period.
    private fun isLowPerformanceDialogRequired(context: Context): Boolean =
        context.appPreferences.lowPerformanceDialogTimestamp + TIMEOUT <
            System.currentTimeMillis()

    private fun showDialog(context: Context) {
        // The timestamp is written before the alert is shown, so any detection within the next
        // TIMEOUT skips both the pause and the dialog.
        context.appPreferences.lowPerformanceDialogTimestamp = System.currentTimeMillis()
        SLog.d(TAG, "Low performance dialog shown.")
        alertService.show(
            AlertType.LOW_PERFORMANCE_WARNING,
            context,
            listOf(
                {
                    alertService.hide(AlertType.LOW_PERFORMANCE_WARNING)
                },
                {
                    val intent =
                        Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(HELP_URL)
                        }
                    context.startActivity(intent)
                },
            ),
        )
    }

    companion object {
        // One day in milliseconds.
        const val TIMEOUT = 24 * 60 * 60 * 1000L
        const val HELP_URL =
            "https://help.example/en/articles/5421956-what-are-the-system-requirements"
        const val MIN_FPS_AVERAGE = 15.0
        const val MAX_DSP_AVERAGE = 45.0
    }
}
