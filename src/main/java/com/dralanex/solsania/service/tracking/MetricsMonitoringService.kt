/*
 * Collects performance samples from several reader streams while monitoring is started, and keeps
 * each kind of sample in its own list. A one-shot timer, re-armed after each run, summarises every
 * list into min, max and average at the metrics send interval. Each run emits the FPS and DSP
 * averages on performanceStream, sends a tracking event when tracking is enabled, and then clears
 * the lists. The collectors are launched once at construction and live until cleanUp, while start
 * and stop only flip isStarted and control the timer. FPS is sampled only after a flyer has
 * appeared and before its status stream first emits.
 */
package com.dralanex.solsania.service.tracking

import com.dralanex.mirga.wrapper.factory.MirgaConfig
import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.mirga.MonitoringReader
import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.model.systemtiming.time.ExecutionHandle
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusReader
import com.dralanex.solsania.util.DeviceInfo
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

class MetricsMonitoringService(
    performanceReader: PerformanceReader,
    monitoringReader: MonitoringReader,
    private val playlistReader: PlaylistReader,
    private val playItemStatusReader: PlayItemStatusReader,
    private val uiPerformanceService: UIPerformanceServiceType,
    private val trackingService: TrackingService,
    private val systemTiming: SystemTiming,
    private val config: MirgaConfig,
    private val isTrackingEnabled: Boolean = false,
    private val scope: CoroutineScope,
) : MetricsMonitoringServiceType {
    /**
     * Handle of the pending send timer. It is cancelled before each reschedule and on stop, so at
     * most one send is pending at a time.
     */
    private var executionHandle: ExecutionHandle? = null
    private val performanceFlow = MutableSharedFlow<PerformanceModel>()
    /**
     * Raw samples gathered since the last send or stop. Each list is emptied by clearAggregation,
     * and a list that is still empty leaves its metric out of the event.
     */
    private val noteFeedbackAggregation = mutableListOf<Double>()
    private val expectationsAggregation = mutableListOf<Double>()
    private val frameDropCountAggregation = mutableListOf<Double>()
    private val dspLoadAggregation = mutableListOf<Double>()
    private val fpsAggregation = mutableListOf<Double>()
    private val circularAudioBufferFillSizeAggregation = mutableListOf<Double>()
    /**
     * Holds the init collectors and the current flyer's collector. cleanUp cancels them all; a new
     * flyer replaces the previous flyer's collector.
     */
    private var jobs = mutableListOf<Job>()
    /**
     * Collector of the current flyer's status stream. It is kept apart from the other jobs so the
     * next flyer can cancel it.
     */
    private var flyerStatusJob: Job? = null
    /**
     * Set true when a flyer is emitted and false on that flyer's first status emission. It gates
     * FPS sampling only.
     */
    private var isFlyerRunning = false
    /**
     * Read once at construction. A value of -1 is treated as unknown and is left out of the event.
     */
    private val numberOfCores = DeviceInfo.numberOfCores()

    /**
     * Summary of one sample list, as built by calculateMetric.
     */
    private data class Metric(
        val min: Double,
        val max: Double,
        val average: Double,
    )

    /**
     * Read-only view of performanceFlow. The flow is created with default parameters, so there is
     * no replay and a late subscriber misses earlier values.
     */
    override val performanceStream: SharedFlow<PerformanceModel>
        get() = performanceFlow.asSharedFlow()

    /**
     * Every collector starts in scope as soon as the object is built, even before start. The
     * isStarted filter drops values that arrive while stopped.
     */
    init {
        // Latency between an expectation's timestamp and the time it is received
        performanceReader.activeExpectationsStream
            .filter { isStarted }
            .onEach { expectationsAggregation.add(systemTiming.now() - it.time) }
            .launchIn(scope)
            .also { jobs.add(it) }

        performanceReader.noteFeedbackStream
            .filter { isStarted }
            .onEach { noteFeedbackAggregation.add(systemTiming.now() - it.time) }
            .launchIn(scope)
            .also { jobs.add(it) }

        monitoringReader.frameDropCountStream
            .filter { isStarted }
            .onEach { frameDropCountAggregation.add(it.toDouble()) }
            .launchIn(scope)
            .also { jobs.add(it) }

        monitoringReader.dspLoadStream
            .filter { isStarted }
            .onEach { dspLoadAggregation.add(it.toDouble()) }
            .launchIn(scope)
            .also { jobs.add(it) }

        monitoringReader.circularAudioBufferFillSizeStream
            .filter { isStarted }
            .onEach { circularAudioBufferFillSizeAggregation.add(it.toDouble()) }
            .launchIn(scope)
            .also { jobs.add(it) }

        // Needs both flags, so FPS is collected only during a flyer.
        uiPerformanceService.fpsStream
            .filter { isStarted && isFlyerRunning }
            .onEach { fpsAggregation.add(it) }
            .launchIn(scope)
            .also { jobs.add(it) }

        // Flyers that arrive while stopped are ignored entirely, including any change to
        // isFlyerRunning.
        playlistReader.flyerStream
            .filter { isStarted }
            .onEach { flyer ->
                isFlyerRunning = true
                // Every flyer launches its own status collector, replacing the previous one. Any
                // status emission ends FPS sampling.
                flyerStatusJob?.let {
                    // Removing the job as well as cancelling it keeps jobs from growing by one
                    // entry per flyer.
                    it.cancel()
                    jobs.remove(it)
                }
                // The status value is not inspected. Any emission for this item ends FPS sampling.
                playItemStatusReader
                    .getStatusStream(flyer.item)
                    .filter { isStarted }
                    .onEach { isFlyerRunning = false }
                    .launchIn(scope)
                    .also {
                        flyerStatusJob = it
                        jobs.add(it)
                    }
            }
            .launchIn(scope)
            .also { jobs.add(it) }
    }

    /**
     * Shared gate for all collectors and for the send loop.
     */
    private var isStarted = false

    override fun start() {
        // Calling start twice only logs, so the timer is never armed twice.
        if (isStarted) {
            SLog.i(this.TAG, "metrics monitoring already started")
            return
        }

        isStarted = true

        // Arms the first send one metricsSendInterval from now.
        scheduleSending()

        uiPerformanceService.start()
    }

    override fun stop() {
        if (!isStarted) {
            SLog.i(this.TAG, "metrics monitoring already stopped")
            return
        }

        isStarted = false

        // Cancels the pending send, and clearAggregation then discards any samples not yet sent.
        executionHandle?.let(systemTiming.executor::cancel)

        uiPerformanceService.stop()

        clearAggregation()
    }

    private fun scheduleSending() {
        // Cancelling first guarantees that this call replaces any earlier timer instead of adding
        // a second one.
        executionHandle?.let(systemTiming.executor::cancel)

        executionHandle =
            systemTiming.executor.executeIn(AppConfig.Tracking.metricsSendInterval) {
                // The timer callback moves into scope before reading and clearing the lists.
                scope.launch {
                    // stop may run after the timer fires but before this coroutine does. Returning
                    // here sends nothing and ends the loop without rescheduling.
                    if (!isStarted) return@launch

                    sendAggregatedData()

                    // Rescheduling after the send makes the interval count from the end of each
                    // send.
                    scheduleSending()
                }
            }
    }

    private fun sendAggregatedData() {
        val expectationLatency = calculateMetric(expectationsAggregation)
        val noteFeedbackLatency = calculateMetric(noteFeedbackAggregation)
        // Summarises the counts from frameDropCountStream, which are stored under the frame drop
        // percentage keys.
        val frameDropPercentage = calculateMetric(frameDropCountAggregation)
        val dspLoad = calculateMetric(dspLoadAggregation)
        val fps = calculateMetric(fpsAggregation)
        val circularAudioBufferFillSize = calculateMetric(circularAudioBufferFillSizeAggregation)

        // A group of min, max and average keys is added only for a list that had samples.
        val metrics =
            mutableMapOf<String, Any>().apply {
                if (expectationLatency != null) {
                    put(Tracking.Info.Mirga.MIN_EXPECTATION_LATENCY.value, expectationLatency.min)
                    put(Tracking.Info.Mirga.MAX_EXPECTATION_LATENCY.value, expectationLatency.max)
                    put(Tracking.Info.Mirga.AVERAGE_EXPECTATION_LATENCY.value, expectationLatency.average)
                }

                if (noteFeedbackLatency != null) {
                    put(Tracking.Info.Mirga.MIN_NOTE_FEEDBACK_LATENCY.value, noteFeedbackLatency.min)
                    put(Tracking.Info.Mirga.MAX_NOTE_FEEDBACK_LATENCY.value, noteFeedbackLatency.max)
                    put(Tracking.Info.Mirga.AVERAGE_NOTE_FEEDBACK_LATENCY.value, noteFeedbackLatency.average)
                }

                if (frameDropPercentage != null) {
                    put(Tracking.Info.Mirga.MIN_FRAME_DROP_PERCENTAGE.value, frameDropPercentage.min)
                    put(Tracking.Info.Mirga.MAX_FRAME_DROP_PERCENTAGE.value, frameDropPercentage.max)
                    put(Tracking.Info.Mirga.AVERAGE_FRAME_DROP_PERCENTAGE.value, frameDropPercentage.average)
                }

                if (dspLoad != null) {
                    put(Tracking.Info.Mirga.MIN_DSP_LOAD.value, dspLoad.min)
                    put(Tracking.Info.Mirga.MAX_DSP_LOAD.value, dspLoad.max)
                    put(Tracking.Info.Mirga.AVERAGE_DSP_LOAD.value, dspLoad.average)
                }

                if (fps != null) {
                    put(Tracking.Info.UI.MIN_FPS.value, fps.min)
                    put(Tracking.Info.UI.MAX_FPS.value, fps.max)
                    put(Tracking.Info.UI.AVERAGE_FPS.value, fps.average)
                }

                if (circularAudioBufferFillSize != null) {
                    put(Tracking.Info.Mirga.MIN_CIRCULAR_AUDIO_BUFFER_FILL_SIZE.value, circularAudioBufferFillSize.min)
                    put(Tracking.Info.Mirga.MAX_CIRCULAR_AUDIO_BUFFER_FILL_SIZE.value, circularAudioBufferFillSize.max)
                    put(Tracking.Info.Mirga.AVERAGE_CIRCULAR_AUDIO_BUFFER_FILL_SIZE.value, circularAudioBufferFillSize.average)

                    SLog.i(
                        this@MetricsMonitoringService.TAG,
                        "Circular audio buffer fill size: min ${circularAudioBufferFillSize.min}, max: ${circularAudioBufferFillSize.max}, average: ${circularAudioBufferFillSize.average} ",
                    )
                }
            }

        // Runs in its own coroutine, so this method does not wait for subscribers. Either average
        // is null when its list was empty, and this emission happens even when metrics is empty.
        scope.launch { performanceFlow.emit(PerformanceModel(fps?.average, dspLoad?.average)) }

        // Safe to clear here because every Metric has already been computed, so the next window
        // starts with empty lists.
        clearAggregation()

        // Device details are added only when there is at least one metric, so an empty window
        // sends no event.
        if (!metrics.isEmpty()) {
            metrics[Tracking.Info.Mirga.FRAME_SIZE.value] = config.framesPerBurst
            metrics[Tracking.Info.Mirga.SAMPLE_RATE.value] = config.sampleRate
            // The architecture key is omitted when the system property is absent.
            System.getProperty("os.arch")?.let {
                metrics[Tracking.Info.Mirga.ARCHITECTURE.value] = it
            }
            if (numberOfCores != -1) {
                metrics[Tracking.Info.Mirga.LOGICAL_CORE_COUNT.value] = numberOfCores
            }

            // Aggregation and the performanceStream emission run either way, and only the event
            // itself depends on this flag.
            if (isTrackingEnabled) {
                trackingService.trackEvent(Tracking.Keys.Mirga.DSP_METRICS.value, metrics)
            }
        }
    }

    /**
     * Gets min, max and sum in a single pass and returns null for an empty list. For example,
     * [2.0, 5.0, 8.0] gives min 2.0, max 8.0 and average 15.0 / 3 = 5.0.
     */
    private fun calculateMetric(data: List<Double>): Metric? {
        if (data.isEmpty()) {
            return null
        }

        var min = data.first()
        var max = data.first()
        var sum = 0.0
        var average = 0.0

        for (x in data) {
            min = min(min, x)
            max = max(max, x)
            sum += x
        }
        if (data.isNotEmpty()) {
            data.maxOrNull()
            average = sum / data.size
        }

        return Metric(min, max, average)
    }

    /**
     * Called after each send and on stop, so a window never carries samples over into the next
     * one.
     */
    private fun clearAggregation() {
        expectationsAggregation.clear()
        noteFeedbackAggregation.clear()
        frameDropCountAggregation.clear()
        dspLoadAggregation.clear()
        fpsAggregation.clear()
        circularAudioBufferFillSizeAggregation.clear()
    }

    /**
     * Cancels the init collectors and the current flyer's collector. The send timer is cancelled
     * only by stop.
     */
    fun cleanUp() {
        jobs.forEach { job -> job.cancel() }
    }
}
