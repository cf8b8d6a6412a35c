/*
 * Gathers live audio, timing, performance and load streams into one DebugMonitorUiState flow of
 * preformatted text lines, and applies trainer debug toggles to the shared settings while
 * mirroring them in that state. start() copies the stored toggles into the state and then launches
 * every collector on a single main-thread scope. Each collector changes only its own field through
 * update, so concurrent emissions never overwrite each other's text. The setters first write to
 * the settings or provider and then to the UI state. cancel() stops every collector and the timing
 * loop together.
 */
package com.dralanex.solsania.view.debug

import com.dralanex.mirga.wrapper.model.AggregatedPerformance
import com.dralanex.solsania.mirga.DebugPerformanceProvider
import com.dralanex.solsania.mirga.MonitoringInterface
import com.dralanex.solsania.mirga.PerformanceInterface
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.service.audio.state.AudioStateReader
import com.dralanex.solsania.service.tracking.UIPerformanceServiceType
import org.json.JSONObject
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Collects Mirga/MIC/performance debug streams and trainer-debug overrides.
 */
class DebugMonitorStateHolder(
    private val performanceInterface: PerformanceInterface,
    private val monitoringInterface: MonitoringInterface,
    private val uiPerformanceServiceType: UIPerformanceServiceType,
    private val musicalTimeSource: MusicalTimeSource,
    private val audioStateReader: AudioStateReader,
    private val debugPerformanceProvider: DebugPerformanceProvider,
    private val trainerDebugSettings: TrainerDebugSettingsType,
    private val interactionsReader: InteractionsReader,
) {
    /**
     * SupervisorJob keeps one failing collector from cancelling the others, and Main.immediate
     * runs all state updates and the load accumulators on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Guards start() so a second call cannot launch a duplicate set of collectors. After cancel(),
     * calling start() again does nothing, because this flag stays true.
     */
    private var started = false

    private val _uiState = MutableStateFlow(DebugMonitorUiState())
    val uiState: StateFlow<DebugMonitorUiState> = _uiState.asStateFlow()

    /**
     * Seeded from settings at construction, so observers see the stored overlay choice even before
     * start() runs.
     */
    private val _overlayVisible = MutableStateFlow(trainerDebugSettings.showTrainerOverlay)
    val overlayVisible: StateFlow<Boolean> = _overlayVisible.asStateFlow()

    private val _pauseMenuVisible = MutableStateFlow(false)
    val pauseMenuVisible: StateFlow<Boolean> = _pauseMenuVisible.asStateFlow()

    /**
     * Must be called before the state shows live data. Until then, uiState holds only the
     * DebugMonitorUiState defaults.
     */
    fun start() {
        if (started) return
        started = true
        // Reads the persisted toggles once, so the switches reflect values stored by an earlier
        // session.
        _uiState.update {
            it.copy(
                forcePracticeLoopInAcoustic = trainerDebugSettings.forcePracticeLoopInAcoustic,
                forceLoopSuccessInAcoustic = trainerDebugSettings.forceLoopSuccessInAcoustic,
                forceAutoTempoInAcoustic = trainerDebugSettings.forceAutoTempoInAcoustic,
                showTrainerOverlay = trainerDebugSettings.showTrainerOverlay,
            )
        }
        monitorStreams()
    }

    fun setPilOverride(
        enabled: Boolean,
        score: Float,
    ) {
        // An enabled override publishes the same score for all three aggregate fields, so 0.8
        // becomes AggregatedPerformance(0.8, 0.8, 0.8). Disabling sets the provider back to null,
        // which clears the override.
        debugPerformanceProvider.performance = if (enabled) AggregatedPerformance(score, score, score) else null
        // The score is kept in the state even when the override is disabled, so the UI can keep
        // showing the last value entered.
        _uiState.update { it.copy(pilOverrideEnabled = enabled, pilScore = score) }
    }

    fun setForcePracticeLoopInAcoustic(enabled: Boolean) {
        // Each setter writes the setting before the state, so anything reading the settings after
        // the UI changes already sees the new value.
        trainerDebugSettings.forcePracticeLoopInAcoustic = enabled
        _uiState.update { it.copy(forcePracticeLoopInAcoustic = enabled) }
    }

    fun setForceLoopSuccessInAcoustic(enabled: Boolean) {
        trainerDebugSettings.forceLoopSuccessInAcoustic = enabled
        _uiState.update { it.copy(forceLoopSuccessInAcoustic = enabled) }
    }

    fun setForceAutoTempoInAcoustic(enabled: Boolean) {
        trainerDebugSettings.forceAutoTempoInAcoustic = enabled
        _uiState.update { it.copy(forceAutoTempoInAcoustic = enabled) }
    }

    fun setOverlayVisible(visible: Boolean) {
        trainerDebugSettings.showTrainerOverlay = visible
        // Overlay visibility goes to both its own flow and the UI state, so observers of either
        // one stay in sync.
        _overlayVisible.value = visible
        _uiState.update { it.copy(showTrainerOverlay = visible) }
    }

    fun setBuildLines(lines: List<String>) {
        _uiState.update { it.copy(buildLines = lines) }
    }

    fun cancel() {
        // Cancelling the scope ends all collectors launched by monitorStreams, including the
        // polling loop.
        scope.cancel()
    }

    private fun monitorStreams() {
        interactionsReader
            .isPausedStream
            .onEach { pause -> _pauseMenuVisible.value = pause.isPaused }
            .launchIn(scope)

        scope.launch {
            // Polls rather than collects, because the current time changes continuously instead of
            // being emitted. For example, a systemTime of 12.3456 is shown as "Now: 12.35s".
            while (isActive) {
                val systemTime = musicalTimeSource.systemTiming.now()
                val musicalTime = musicalTimeSource.positionAndTempo.musicalTimeAt(systemTime)
                _uiState.update { current ->
                    current.copy(currentTiming = "Now: %.2fs | musical time: %.2f ticks".format(systemTime, musicalTime))
                }
                // The loop re-checks isActive and suspends in delay, so cancel() stops it within
                // one refresh interval.
                delay(CURRENT_TIMING_REFRESH_MS)
            }
        }

        musicalTimeSource.positionAndTempoStream
            .distinctUntilChanged()
            .onEach { time ->
                _uiState.update { current ->
                    current.copy(
                        linearMusicalTime =
                            "Tempo: %.1f | refMusTime: %.3f | refSysTime: %.3f".format(
                                time.tempo,
                                time.referenceMusicalTime,
                                time.referenceSystemTime,
                            ),
                    )
                }
            }.launchIn(scope)

        performanceInterface.energyStream
            .distinctUntilChanged()
            .onEach { value -> _uiState.update { it.copy(energy = "Energy level: $value") } }
            .launchIn(scope)

        performanceInterface.pitchesStream
            .distinctUntilChanged()
            .onEach { value -> _uiState.update { it.copy(pitches = "Detected pitches: $value") } }
            .launchIn(scope)

        performanceInterface.aggregatedPerformanceStream
            .distinctUntilChanged()
            .onEach { value ->
                _uiState.update {
                    it.copy(
                        aggregated =
                            "Aggregated: framewise %.3f | noteNorm %.3f | greedy %.3f"
                                .format(value.framewise, value.noteNormalized, value.greedy),
                    )
                }
            }.launchIn(scope)

        performanceInterface.performanceDataStream
            .onEach { value ->
                val summary =
                    runCatching {
                        // Invalid JSON throws inside runCatching, and the chords line then shows
                        // the placeholder text instead of ending the collector.
                        val root = JSONObject(value.json)
                        // A missing array counts as 0, so a valid payload without "Expected_notes"
                        // shows "expected 0" rather than failing.
                        val expected = root.optJSONArray("Expected_notes")?.length() ?: 0
                        val played = root.optJSONArray("Alignment_matched")?.length() ?: 0
                        "Chords: expected $expected | played $played"
                    }.getOrDefault("Chords: <unparseable performance data>")
                _uiState.update { it.copy(chords = summary) }
            }.launchIn(scope)

        performanceInterface.activeExpectationsStream
            .onEach { value ->
                val formatted = value.value.joinToString(",") { it.note.toString() }
                _uiState.update { it.copy(activeExpectations = "Active expectations: $formatted") }
            }.launchIn(scope)

        performanceInterface.evaluatedExpectationsStream
            .onEach { value ->
                val formatted = value.value.joinToString(",") { "${it.expectation.note}/%.2f".format(it.confidence) }
                _uiState.update { it.copy(evaluatedExpectations = "Evaluated: $formatted") }
            }.launchIn(scope)

        performanceInterface.noteFeedbackStream
            .onEach { value ->
                val formatted = value.value.joinToString(",") { "${it.note}/%.2f".format(it.feedback) }
                _uiState.update { it.copy(noteFeedback = "Note feedback: $formatted") }
            }.launchIn(scope)

        monitoringInterface.frameDropCountStream
            .distinctUntilChanged()
            .onEach { value -> _uiState.update { it.copy(frameDropCount = "Frame drops: $value%") } }
            .launchIn(scope)

        // These accumulators belong to this collector alone and persist for the life of the scope.
        // maxLoad is the highest load seen since start(), and it is never reset.
        var maxLoad = 0f
        // avgLoad starts at 0, so early averages ramp up gradually. With a constant load of 50,
        // the first sample gives (0*99+50)/100 = 0.5 and the second gives (0.5*99+50)/100 = 0.995.
        var avgLoad = 0f
        monitoringInterface.mirgaLoadStream
            .onEach { value ->
                maxLoad = max(maxLoad, value)
                // Exponential moving average over roughly the last 100 samples
                avgLoad = (avgLoad * 99 + value) / 100
                // The current sample, the running average and the maximum are formatted together,
                // so all three always come from the same emission.
                _uiState.update { current ->
                    current.copy(
                        mirgaLoad =
                            "Mirga load: %.2f%% (avg %.2f%%, max %.2f%%)"
                                .format(value, avgLoad, maxLoad),
                    )
                }
            }.launchIn(scope)

        monitoringInterface.dspLoadStream
            .distinctUntilChanged()
            .onEach { value -> _uiState.update { it.copy(dspLoad = "DSP load: $value") } }
            .launchIn(scope)

        audioStateReader.audioStateStream
            .onEach { value -> _uiState.update { it.copy(audioState = "Audio engine: $value") } }
            .launchIn(scope)

        monitoringInterface.inputPeakStream
            .distinctUntilChanged()
            .onEach { value -> _uiState.update { it.copy(inputPeak = "Input peak: $value") } }
            .launchIn(scope)

        monitoringInterface.circularAudioBufferFillSizeStream
            .distinctUntilChanged()
            .onEach { value -> _uiState.update { it.copy(audioBufferFillSize = "Audio buffer fill size percentage $value") } }
            .launchIn(scope)

        uiPerformanceServiceType.fpsStream
            .onEach { value -> _uiState.update { it.copy(fps = "FPS: $value") } }
            .launchIn(scope)
    }

    private companion object {
        /**
         * The interval of the timing loop in milliseconds, which means about four refreshes per
         * second.
         */
        const val CURRENT_TIMING_REFRESH_MS = 250L
    }
}
