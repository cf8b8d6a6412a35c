/*
 * Runs one stress test inside a trimmed-down trainer screen. It reads the test configuration from
 * the launching intent, registers Koin modules built from it, wires the injected services
 * together, and then builds the fragment scene plus a bottom Compose panel for the test details.
 * Several signals are turned into PauseEvents on appPauseFlow: the activity going to the
 * background, audio focus changes, phone call states, MIDI device loss and animation scale
 * changes. The interactions writer merges that flow with other pause sources, and the merged
 * isPausedStream drives onPauseEvent, which pauses or resumes IO systems, metrics and recording.
 * The test starts after the first pre-draw: the scheduler prepares the lesson step, permissions
 * are checked, and then the step is either scheduled after IO setup or the StressTestsService is
 * started directly. Exits requested by this code go through finishWithReason, which reports the
 * reason to the Dralanex1Interface navigation callback.
 */
package com.dralanex.solsania.app

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.dralanex.mirga.wrapper.MirgaStressTestService
import com.dralanex.mirga.wrapper.MirgaWrapperLoader
import com.dralanex.mirga.wrapper.factory.MirgaFactory
import com.dralanex.mirga.wrapper.factory.MirgaProcessingType
import com.dralanex.solsania.R
import com.dralanex.solsania.databinding.ActivityDralanexBinding
import com.dralanex.solsania.di.Modules
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.copyToClipboard
import com.dralanex.solsania.extension.disableScreenDim
import com.dralanex.solsania.extension.doOnApplyWindowInsets
import com.dralanex.solsania.extension.executeOnceOnPreDraw
import com.dralanex.solsania.extension.hideSystemUI
import com.dralanex.solsania.extension.isDeveloperModeEnabled
import com.dralanex.solsania.extension.withTrailingSlash
import com.dralanex.solsania.mirga.MirgaMIDINotifier
import com.dralanex.solsania.mirga.MonitoringInterface
import com.dralanex.solsania.mirga.PerformanceInterface
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.musicaltime.LinearMusicalTimeSource
import com.dralanex.solsania.service.LoopManager
import com.dralanex.solsania.service.activity.progress.ActivityProgressReader
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupReader
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupTracker
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupWriter
import com.dralanex.solsania.service.audio.state.AudioStateWriter
import com.dralanex.solsania.service.disabled.animation.AnimationsScaleService
import com.dralanex.solsania.service.navigator.NavigatorReader
import com.dralanex.solsania.service.permission.PermissionType
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.recording.RecordingFolderProviderType
import com.dralanex.solsania.service.recording.RecordingMetaDataKeys
import com.dralanex.solsania.service.recording.RecordingServiceType
import com.dralanex.solsania.service.scheduler.QuincySchedulerType
import com.dralanex.solsania.service.scheduler.QuincyStepReader
import com.dralanex.solsania.service.scheduler.models.QuincyStep
import com.dralanex.solsania.service.tracking.MetricsMonitoringServiceType
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.service.tracking.TimeTrackingService
import com.dralanex.solsania.service.tracking.Tracking
import com.dralanex.solsania.service.tracking.TrackingService
import com.dralanex.solsania.util.Resettable
import com.dralanex.solsania.util.logger.LogRecorder
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.StressTestsDetailView
import com.dralanex.solsania.view.alerts.AlertService
import com.dralanex.solsania.view.alerts.AlertServiceNotifierReader
import com.dralanex.solsania.view.alerts.AlertType
import com.dralanex.solsania.view.audio.IOSystemController
import com.dralanex.solsania.view.audio.IOSystemOptions
import com.dralanex.solsania.view.debug.DebugFragment
import com.dralanex.solsania.view.explainer.ExplainerFragment
import com.dralanex.solsania.view.flyer.FlyerFragment
import com.dralanex.solsania.view.fullscreen.video.FullscreenVideoFragment
import com.dralanex.solsania.view.hand.video.HandVideoFragment
import com.dralanex.solsania.view.hud.HudFragment
import com.dralanex.solsania.view.hud.lowperformance.PerformanceMonitoringServiceType
import com.dralanex.solsania.view.midi.MIDIDevice
import com.dralanex.solsania.view.midi.MIDIEngine
import com.dralanex.solsania.view.multiline.score.MultilineScoreFragment
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.binds
import org.koin.dsl.module

/**
* Simplified trainer activity for stress tests only.
* The test and its parameters are passed to it through [StressTestsActivityConfig].
*/
class TrainerStressTestActivity : AppCompatActivity(), KoinComponent {
    /**
     * Kept so that removeAudioFocus can abandon the same request object in onStop. It is replaced
     * on every onStart, because requestAudioFocus builds a new request each time.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * The listener wrapped inside audioFocusRequest, stored next to it by requestAudioFocus.
     */
    private var onAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null

    /**
     * Assigned in prepare, which only runs when both loadConfig and loadKoin succeed. Code that
     * touches binding must therefore stay off the early-exit path.
     */
    private lateinit var binding: ActivityDralanexBinding
    // JetPack compose view used to render the stress test details
    private lateinit var composeView: ComposeView
    /**
     * Assigned by loadConfig from the intent extra. It must be set before loadKoin, because the
     * activity module's Configuration definition reads config.configuration.
     */
    private lateinit var config: StressTestsActivityConfig
    /**
     * True when onCreate bailed out before prepare. onDestroy then skips tearing down services
     * that were never started, but still unloads the Koin modules.
     */
    private var isEarlyExit: Boolean = false

    /**
     * Assigned from the scheduler's prepare result in start. Until then, isInteractive reports
     * false.
     */
    private var lessonStep: QuincyStep? = null
    private val isInteractive: Boolean
        get() = lessonStep?.isInteractive ?: false

    /**
     * The per-activity Koin module created in loadKoin. It stays null on early exit, so onDestroy
     * only unloads it when present.
     */
    private var module: org.koin.core.module.Module? = null

    /**
     * Read from the wrapper's shared holder on every access. Callbacks therefore reach whatever
     * interface is set at the time of the call, and the ?. calls do nothing when it is null.
     */
    private val dralanex1Interface: Dralanex1Interface?
        get() = Dralanex1InterfaceWrapper.dralanex1Interface

    /**
     * The order matters: the configuration is read first, then Koin modules are loaded, and only
     * then does prepare touch injected services and inflate the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The && short-circuits, so loadKoin only runs once loadConfig has set config. If
        // loadConfig fails, it has already called finishWithReason.
        if (loadConfig() && loadKoin()) {
            prepare()
            // A non-null bundle means the activity is being recreated from saved state, which is
            // tracked as a trainer restore.
            if (savedInstanceState != null) {
                trackingService.trackEvent(Tracking.Keys.UserInterface.TRAINER_RESTORED.value)
            }

            // A full-size overlay with a half-transparent black background (alpha 128 of 255) is
            // laid over the fragment containers, dimming them behind the detail panel.
            val view = android.view.View(this)
            view.layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            view.setBackgroundColor(android.graphics.Color.argb(128, 0, 0, 0))
            binding.root.addView(view)

            // Added after the overlay, so it is drawn above it. It spans the full width, wraps its
            // height and sits at the bottom. Its content is set later in start.
            this.composeView = ComposeView(this)
            val params =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                )
            params.gravity = android.view.Gravity.BOTTOM
            binding.root.addView(this.composeView, params)
        } else {
            isEarlyExit = true
        }
        // Runs on both paths, so the slide-in animation plays even when the activity finishes
        // immediately.
        overridePendingTransition(R.anim.slide_in_up, 0)
        SLog.i(TAG, "onCreate")
    }

    /**
     * onStart and onStop form a pair: call monitoring, audio focus and the polling timer are
     * acquired here and released in onStop.
     */
    override fun onStart() {
        super.onStart()
        // Call-state monitoring through PhoneStateListener is only registered on API levels up to
        // R (30).
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            monitorIncomingCalls()
        }
        this.requestAudioFocus()
        // Re-reads the animation scale each time the activity becomes visible. A change made in
        // system settings while away then reaches onAnimationScaleFactorChange through
        // animationScaleStream.
        this.animationsScaleService.update(this)
        this.startPollingTimer()
    }

    /**
     * Releases what onStart acquired. removeAudioFocus does nothing if no request was ever built.
     */
    override fun onStop() {
        super.onStop()
        removeIncomingCallsMonitor()
        removeAudioFocus()
        this.stopPollingTimer()
    }

    private fun removeAudioFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
    }

    override fun onResume() {
        super.onResume()
        // Each onResume is paired with appDidEnterBackground in onPause.
        this.audioStateWriter.appDidEnterForeground()
    }

    override fun onPause() {
        super.onPause()
        // emit suspends, so it is launched in lifecycleScope. appPauseFlow has no replay or
        // buffer, so an event emitted while nothing collects it is dropped.
        lifecycleScope.launch {
            appPauseFlow.emit(PauseEvent(isPaused = true, type = PauseEvent.PauseEventType.BACKGROUND))
        }
        this.audioStateWriter.appDidEnterBackground()
        // Publishes the played-back music time each time the activity leaves the foreground.
        this.playedBackMusicTracker.publish()
    }

    override fun onDestroy() {
        SLog.i(TAG, "onDestroy")
        // Teardown only runs when prepare ran. Any failure is caught below, so Koin modules are
        // still unloaded and super.onDestroy is still called.
        if (!isEarlyExit) {
            try {
                // Every Resettable definition known to Koin is reset before the IO systems are
                // torn down. The tear-down completion callback is empty.
                getKoin().getAll<Resettable>()
                    .forEach { it.reset() }
                this.ioSystemController.tearDown(this.ioSystemOptions, this) {}
                mirgaWrapperLoader.unload()
                metricsService.stop()
                this.performanceMonitoringService.stop()
                stopPollingTimer()
                // getOrNull yields null when Koin has no CoroutineScope definition, in which case
                // nothing is cancelled.
                getKoin().getOrNull<CoroutineScope>()?.cancel()
            } catch (e: Throwable) {
                SLog.e(TAG, "onDestroy finished with exception", e)
            }
        }
        // Runs on both paths. The activity module is only unloaded if loadKoin created it.
        module?.let { unloadKoinModules(it) }
        unloadKoinModules(Modules.dralanex)
        removeIncomingCallsMonitor()
        super.onDestroy()
        // The log file recording started in prepare stops last, after super.onDestroy, so the
        // teardown above is still logged.
        LogRecorder.stopRecording()
    }

    /**
     * Each by inject() property is resolved from Koin on first access, not when the activity is
     * constructed.
     */
    private val musicalTimeSource: LinearMusicalTimeSource by inject()
    private val timeTrackingService: TimeTrackingService by inject()
    private val trackingService: TrackingService by inject()
    private val interactionsWriter: InteractionsWriter by inject()
    private val interactionsReader: InteractionsReader by inject()
    private val ioSystemController: IOSystemController by inject()
    private val audioStateWriter: AudioStateWriter by inject()
    private val quincyStepReader: QuincyStepReader by inject()
    private val quincyScheduler: QuincySchedulerType by inject()
    private val playItemStatusWriter: PlayItemStatusWriter by inject()
    private val navigatorReader: NavigatorReader by inject()
    private val alertServiceNotifierReader: AlertServiceNotifierReader by inject()
    private val alertService: AlertService by inject()
    private val audioSetupWriter: AudioSetupWriter by inject()
    private val recordingService: RecordingServiceType by inject()
    private val mirgaFactory: MirgaFactory by inject()
    private val permissions: PermissionType by inject()

    // Mirga
    private val mirgaWrapperLoader: MirgaWrapperLoader = MirgaWrapperLoader()
    /**
     * Both Mirga objects are constructed directly with the activity rather than injected, and are
     * handed to StressTestsService in start.
     */
    private val mirgaStressTestService: MirgaStressTestService = MirgaStressTestService()
    /**
     * Every pause source in this activity emits here. Subscribers are added through
     * interactionsWriter.addPauseSource in prepare.
     */
    private val appPauseFlow = MutableSharedFlow<PauseEvent>()

    private val metricsService: MetricsMonitoringServiceType by inject()
    private val mirgaMidiNotifier: MirgaMIDINotifier by inject()
    private val loopManager: LoopManager by inject()
    private val midiEngine: MIDIEngine by inject()
    private val recordingFolderProvider: RecordingFolderProviderType by inject()
    private val performanceMonitoringService: PerformanceMonitoringServiceType by inject()
    private val activityProgressReader: ActivityProgressReader by inject()
    private val playedBackMusicTracker: PlayedBackMusicTrackingService by inject()
    private val animationsScaleService: AnimationsScaleService by inject()

    // Performance visualizer
    private val performanceInterface: PerformanceInterface by inject()

    // Monitoring interface
    private val monitoringInterface: MonitoringInterface by inject()

    /**
     * Kept so that removeIncomingCallsMonitor can unregister the same listener instance.
     */
    private var onCallStateChangeListener: PhoneStateListener? = null

    /**
     * Remembers the previous audio focus code. A GAIN that follows a CAN_DUCK loss then skips
     * emitting a pause. It starts as GAIN.
     */
    private var lastFocusChangeReason = AudioManager.AUDIOFOCUS_GAIN

    /**
     * Computed once, on first access, from the configuration and the isInteractive value at that
     * moment. Later changes to lessonStep do not change it. In start it is first read after
     * lessonStep is assigned.
     */
    private val ioSystemOptions: List<IOSystemOptions> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        config.configuration.ioSystemOptions(isInteractive = this.isInteractive)
    }

    private fun loadKoin(): Boolean {
        // Both shared wrapper fields must be set. Otherwise the activity finishes with an
        // initialization error, and logTracking is false so the played-back tracker is not
        // resolved.
        if (Dralanex1InterfaceWrapper.dralanex1Interface == null ||
            Dralanex1InterfaceWrapper.audioSetupTracker == null
        ) {
            finishWithReason(NavigationReason.EXIT_WITH_INITIALIZATION_ERROR, logTracking = false)
            return false
        }

        // The shared module is loaded first, then the activity module, which is built from this
        // activity's config and the wrapper's objects.
        loadKoinModules(Modules.dralanex)
        this.module =
            module {
                // The single blocks run lazily when first requested, so config.configuration is
                // read at resolution time.
                single<Configuration> { config.configuration }
                single { Dralanex1InterfaceWrapper.dralanex1Interface }
                // The same tracker instance also answers lookups for AudioSetupWriter and
                // AudioSetupReader.
                single { Dralanex1InterfaceWrapper.audioSetupTracker }
                    .binds(
                        arrayOf(
                            AudioSetupWriter::class,
                            AudioSetupReader::class,
                        ),
                    )
            }
        this.module?.let { loadKoinModules(it) }
        // The first injected service is touched only after both modules are loaded.
        this.timeTrackingService.start()
        return true
    }

    /**
     * Loads the Mirga wrapper, inflates the layout, configures services and the scene, wires the
     * alert and pause streams, starts logging and metrics, and finally starts the loop manager and
     * the MIDI notifier.
     */
    private fun prepare() {
        this.mirgaWrapperLoader.load()
        this.binding = ActivityDralanexBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.disableScreenDim()
        this.hideSystemUI()
        enableEdgeToEdge()
        this.configure()
        // onStart starts the timer again. startPollingTimer removes pending callbacks first, so
        // only one tick chain runs.
        this.startPollingTimer()

        // Each payload is a pair: the first element is the alert type, and the second is passed
        // through as the alert's third argument.
        this.alertServiceNotifierReader.showStream.onEach { payload ->
            this.alertService.show(payload.first, this, payload.second)
        }.launchIn(lifecycleScope)

        this.configureDebugButton()

        this.bindActions()
        // Three pause sources are merged by the interactions writer: lifecycle, calls and focus
        // (appPauseFlow), IO systems, and performance monitoring.
        this.interactionsWriter.addPauseSource(this.appPauseFlow)
        this.interactionsWriter.addPauseSource(this.ioSystemController.pauseStream)
        this.interactionsWriter.addPauseSource(this.performanceMonitoringService.pauseStream)

        SLog.setMusicalTimSource(this.musicalTimeSource)
        // Logs from SLog.stream are written to logs.txt inside the recording task folder.
        // Recording stops in onDestroy.
        LogRecorder.startRecordingIntoFile(
            filePath = recordingFolderProvider.taskFolder.withTrailingSlash() + "logs.txt",
            logStream = SLog.stream,
        )

        metricsService.start()

        // Reapplies the debug button margins whenever the container receives new window insets.
        binding.dralanexContainer.doOnApplyWindowInsets { updatingView, windowInsets ->
            updateLayoutMargins(updatingView, windowInsets)
        }
        // Called so that system bars no longer push the content; the inset margins above handle
        // the overlap instead.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        this.loopManager.start()
        this.mirgaMidiNotifier.start()
    }

    /**
     * Only the right and bottom margins change; the left and top margins are kept as they are.
     */
    private fun updateLayoutMargins(
        view: View,
        windowInsets: android.view.WindowInsets,
    ) {
        val systemInsets = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view)
        // systemBars covers both the status bar and the navigation bar.
        val insets = systemInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // The right margin is the right inset plus the button's own padding. The bottom margin
        // adds the bottom inset: with an inset of 48 and padding of 16, it becomes 64.
        val params = binding.debugButton.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            params.leftMargin,
            params.topMargin,
            insets.right + binding.debugButton.paddingRight,
            insets.bottom + binding.debugButton.paddingBottom,
        )
        binding.debugButton.layoutParams = params
    }

    /**
     * Any previous listener is removed first, so repeated onStart calls do not stack listeners.
     */
    private fun monitorIncomingCalls() {
        removeIncomingCallsMonitor()
        // Returns silently when no TelephonyManager is available, leaving call monitoring off.
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return
        // A fresh flag per registration, captured by the listener's closure.
        var isFirstIncomingCallsReading = true
        this.onCallStateChangeListener = object : PhoneStateListener() {
            override fun onCallStateChanged(
                state: Int,
                phoneNumber: String?,
            ) {
                // The first callback only reports the current state right after registration, so it is skipped
                if (isFirstIncomingCallsReading) {
                    isFirstIncomingCallsReading = false
                    return
                }
                // Only state changes after the initial report get this far.
                this@TrainerStressTestActivity.handleCallStateChange(state)
            }
        }
        // Registers for call-state callbacks only.
        telephonyManager.listen(this.onCallStateChangeListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    /**
     * IDLE emits a UI pause. RINGING and OFFHOOK emit an INTERRUPTION pause. Any other value is
     * ignored.
     */
    private fun handleCallStateChange(state: Int) {
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                lifecycleScope.launch {
                    appPauseFlow.emit(PauseEvent(isPaused = true, type = PauseEvent.PauseEventType.UI))
                }
            }

            TelephonyManager.CALL_STATE_RINGING,
            TelephonyManager.CALL_STATE_OFFHOOK,
            -> {
                lifecycleScope.launch {
                    appPauseFlow.emit(PauseEvent(isPaused = true, type = PauseEvent.PauseEventType.INTERRUPTION))
                }
            }
        }
    }

    private fun removeIncomingCallsMonitor() {
        val listener = this.onCallStateChangeListener ?: return
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Unregistering uses LISTEN_NONE. The field keeps the reference, and the next
        // monitorIncomingCalls replaces it.
        telephonyManager?.listen(listener, PhoneStateListener.LISTEN_NONE)
    }

    /**
     * Requests permanent focus (AUDIOFOCUS_GAIN) for media playback with music content.
     */
    private fun requestAudioFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioFocusListener =
            AudioManager.OnAudioFocusChangeListener { focusChange ->
                handleAudioFocusChange(focusChange)
            }
        val audioFocusRequest =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(audioFocusListener)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build(),
                )
                .build()

        // When focus is granted, the GAIN branch of handleAudioFocusChange runs directly, so the
        // grant is handled the same way as a later regain.
        val result = audioManager.requestAudioFocus(audioFocusRequest)
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            SLog.d(TAG, "Audio focus not granted. Result code: $result")
        } else {
            SLog.d(TAG, "Audio focus granted. Result code: $result")
            handleAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        }

        // Stored even when focus was not granted, so onStop abandons the request either way.
        this.audioFocusRequest = audioFocusRequest
        this.onAudioFocusChangeListener = audioFocusListener
    }

    /**
     * Example: LOSS_TRANSIENT emits an INTERRUPTION pause, and a later GAIN emits a UI pause.
     * CAN_DUCK only logs, and because it is then remembered, the next GAIN emits nothing. Unknown
     * codes only update lastFocusChangeReason.
     */
    private fun handleAudioFocusChange(reasonType: Int) {
        when (reasonType) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                SLog.i(TAG, "AUDIOFOCUS_GAIN")
                if (lastFocusChangeReason != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    lifecycleScope.launch {
                        appPauseFlow.emit(PauseEvent(isPaused = true, type = PauseEvent.PauseEventType.UI))
                    }
                }
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                SLog.i(TAG, "AUDIOFOCUS_LOSS")
                lifecycleScope.launch {
                    appPauseFlow.emit(PauseEvent(isPaused = true, type = PauseEvent.PauseEventType.INTERRUPTION))
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                SLog.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT")
                lifecycleScope.launch {
                    appPauseFlow.emit(PauseEvent(isPaused = true, type = PauseEvent.PauseEventType.INTERRUPTION))
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                SLog.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
            }
        }
        // Updated after every call, including for codes not matched above.
        lastFocusChangeReason = reasonType
    }

    private fun configureDebugButton() {
        // The debug button is shown only in debug mode. Otherwise it is GONE, which also removes
        // it from layout.
        this.binding.debugButton.visibility =
            if (config.configuration.debugMode) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun configure() {
        // A failed Mirga setup is only logged; configuration continues.
        if (!this.mirgaFactory.setUp()) {
            SLog.d(TAG, "Unable to setup mirga")
        }

        // Lets the audio setup tracker follow which IO systems are running.
        this.audioSetupWriter.attachAudioEngineStream(this.ioSystemController.runningIOSystemsStream)
        // Fixed metadata attached to recordings: echo cancellation off, the device model and the
        // SDK level.
        recordingService.addRecordingMetaData(RecordingMetaDataKeys.ECHO_CANCELLATION, false)
        recordingService.addRecordingMetaData(RecordingMetaDataKeys.DEVICE, Build.MODEL)
        recordingService.addRecordingMetaData(RecordingMetaDataKeys.SYSTEM_VERSION, Build.VERSION.SDK_INT)
        this.performanceMonitoringService.start(this)

        // The scene is built on the first pre-draw, because createScene needs the root's
        // measuredHeight.
        this.binding.root.executeOnceOnPreDraw {
            createScene()
            this.start()
            this.configureStreams()

            // Dev menu
            this.addDebugFragment()
        }
    }

    private fun checkPermissions(): Boolean {
        // Short-circuit order: recording permission is verified only for AUDIO processing with
        // audio input enabled. On denial, the activity finishes and returns false.
        if (config.configuration.mirgaConfig.processingType == MirgaProcessingType.AUDIO &&
            ioSystemOptions.contains(IOSystemOptions.AUDIO_INPUT) &&
            !this.permissions.verifyRecordingPermissions(this)
        ) {
            finishWithReason(NavigationReason.PERMISSION_DENIED)
            return false
        }

        return true
    }

    private fun loadConfig(): Boolean {
        // Reads the extra that newIntent stores under CONFIG.
        val calleeConfig = intent.getParcelableExtra<StressTestsActivityConfig>(CONFIG)
        if (calleeConfig == null) {
            // Koin is not loaded yet, so playedBackMusicTracker must not be touched (log = false).
            finishWithReason(NavigationReason.EXIT_WITH_CONFIGURATION_ERROR, false)
            return false
        }
        this.config = calleeConfig
        return true
    }

    private fun createScene() {
        // The flyer takes the height share that the hand video leaves. Example: a share of 0.3 on
        // a 2000 px root gives a 1400 px flyer and a 600 px hand video. toInt truncates any
        // fraction.
        this.binding.flyerContainer.layoutParams.height =
            ((1 - AppConfig.HandVideo.heightPercentage(this)) * this.binding.root.measuredHeight).toInt()
        this.binding.handVideoContainer.layoutParams.height =
            (AppConfig.HandVideo.heightPercentage(this) * this.binding.root.measuredHeight).toInt()
        // Fills six containers in one transaction. commitAllowingStateLoss does not throw if state
        // has already been saved.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.flyerContainer, FlyerFragment())
            .replace(R.id.hudContainer, HudFragment())
            .replace(R.id.handVideoContainer, HandVideoFragment())
            .replace(R.id.explainerContainer, ExplainerFragment())
            .replace(R.id.fullscreenVideoContainer, FullscreenVideoFragment())
            .replace(R.id.multilineScoreContainer, MultilineScoreFragment())
            .commitAllowingStateLoss()
    }

    private fun configureStreams() {
        // A restart resets musical time and play status, then emits a non-paused RESTART event.
        // onPauseEvent turns that into restarting metrics only.
        this.interactionsReader.restartStream.onEach {
            this.musicalTimeSource.reset()
            this.playItemStatusWriter.reset()
            this.appPauseFlow.emit(PauseEvent(false, PauseEvent.PauseEventType.RESTART))
        }.launchIn(lifecycleScope)

        // The merged pause state from all sources drives onPauseEvent.
        this.interactionsReader.isPausedStream.onEach { pauseEvent -> this.onPauseEvent(pauseEvent) }.launchIn(lifecycleScope)

        // Exit reasons published by the navigator finish the activity.
        this.navigatorReader.exitStream.onEach { exitReason -> this.finishWithReason(exitReason) }.launchIn(lifecycleScope)

        this.midiEngine.midiDeviceChangeStream.onEach { onMIDIDeviceChange(it) }.launchIn(lifecycleScope)

        this.animationsScaleService.animationScaleStream.onEach { onAnimationScaleFactorChange(it) }.launchIn(lifecycleScope)
    }

    /**
     * An empty device list pauses with NO_MIDI_DEVICE and shows an alert. Its single action, the
     * lambda in listOf, exits with NO_MIDI_DEVICE_CONNECTED_EXIT. Any connected device hides that
     * alert.
     */
    private fun onMIDIDeviceChange(devices: List<MIDIDevice>) {
        if (devices.isEmpty()) {
            lifecycleScope.launch {
                appPauseFlow.emit(PauseEvent(isPaused = true, type = PauseEvent.PauseEventType.NO_MIDI_DEVICE))
            }
            alertService.show(
                AlertType.MIDI_DISCONNECTED,
                this,
                listOf {
                    this.finishWithReason(NavigationReason.NO_MIDI_DEVICE_CONNECTED_EXIT)
                },
            )
        } else {
            // Hide if shown.
            alertService.hide(AlertType.MIDI_DISCONNECTED)
        }
    }

    private fun onAnimationScaleFactorChange(scale: Float) {
        // Only an exact 1f counts as normal. Any other value, such as 0.5f or 0f, pauses playback
        // and shows the warning.
        if (scale == 1f) {
            alertService.hide(AlertType.ANIMATIONS_SCALE_WARNING)
        } else {
            lifecycleScope.launch {
                appPauseFlow.emit(PauseEvent(isPaused = true, type = PauseEvent.PauseEventType.ANIMATION_SCALE_WARNING))
            }
            // With developer mode on, the alert points to developer settings; otherwise it points
            // to accessibility settings, with matching texts.
            val isDeveloperModeEnabled = this.isDeveloperModeEnabled()
            val (title, subtitle, settingsAction) =
                if (isDeveloperModeEnabled) {
                    Triple(
                        getString(R.string.animations_scale_dialog_title),
                        getString(R.string.animations_scale_dialog_subtitle),
                        android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
                    )
                } else {
                    Triple(
                        getString(R.string.animations_scale_dialog_title_accessibility),
                        getString(R.string.animations_scale_dialog_subtitle_accessibility),
                        android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS,
                    )
                }
            // The two actions, in order, open the chosen settings screen and exit with
            // WRONG_ANIMATION_SCALE_EXIT. The subtitle and title follow positionally.
            alertService.show(
                AlertType.ANIMATIONS_SCALE_WARNING,
                this,
                listOf(
                    {
                        // Failures such as no activity handling the settings action are logged
                        // instead of crashing.
                        try {
                            startActivity(Intent(settingsAction))
                        } catch (e: Throwable) {
                            SLog.e(TAG, "Unable to open app settings", e)
                        }
                    },
                    {
                        finishWithReason(NavigationReason.WRONG_ANIMATION_SCALE_EXIT)
                    },
                ),
                subtitle,
                title,
            )
        }
    }

    private fun onPauseEvent(event: PauseEvent) {
        // The callback receives the running flag, which is the inverse of isPaused.
        dralanex1Interface?.trainerRunningCallback?.invoke(!event.isPaused)

        if (event.isPaused) {
            // Pause IO Systems
            this.ioSystemController.pause(event.type)
            // Pause tracking of metrics
            this.metricsService.stop()
            // Pause recording
            if (config.configuration.recordingConfiguration.anyRecordingEnabled) {
                recordingService.pause()
            }
        } else {
            // Resume tracking of metrics
            this.metricsService.start()
            // Resume IO Systems
            if (event.type != PauseEvent.PauseEventType.RESTART) {
                this.ioSystemController.resume()
                // Resume recording
                if (config.configuration.recordingConfiguration.anyRecordingEnabled) {
                    recordingService.resume()
                }
            }
        }
    }

    private fun bindActions() {
        // Toggles the debug fragment found by its tag. Until addDebugFragment has committed, the
        // click does nothing.
        this.binding.debugButton.setOnClickListener {
            val fragment = this.supportFragmentManager.findFragmentByTag(DEBUG_FRAGMENT)
            fragment?.let {
                if (it.isVisible) {
                    supportFragmentManager.beginTransaction().hide(it).commit()
                } else {
                    supportFragmentManager.beginTransaction().show(it).commit()
                }
            }
        }
    }

    /**
     * Assigned in start. start runs again from the retry action in reportLessonError, which
     * replaces it.
     */
    private lateinit var testService: StressTestsService

    /**
     * Starting point for the test activity. Depending on the [StressTestsService.shouldStartStepOnViewDidAppear],
     * inits and then launches the assigned test. Checks the needed permissions and exits if they are missing.
     */
    private fun start() {
        val test = config.test
        // The config is passed as both the third and fourth constructor arguments.
        this.testService =
            StressTestsService(
                test,
                this.baseContext,
                this.config,
                this.config,
                musicalTimeSource = musicalTimeSource,
                timeTrackingService = timeTrackingService,
                trackingService = trackingService,
                interactionsWriter = interactionsWriter,
                interactionsReader = interactionsReader,
                ioSystemController = ioSystemController,
                audioStateWriter = audioStateWriter,
                quincyStepReader = quincyStepReader,
                quincyScheduler = quincyScheduler,
                playItemStatusWriter = playItemStatusWriter,
                navigatorReader = navigatorReader,
                alertServiceNotifierReader = alertServiceNotifierReader,
                alertService = alertService,
                audioSetupWriter = audioSetupWriter,
                recordingService = recordingService,
                mirgaFactory = mirgaFactory,
                permissions = permissions,
                metricsService = metricsService,
                mirgaMidiNotifier = mirgaMidiNotifier,
                loopManager = loopManager,
                midiEngine = midiEngine,
                recordingFolderProvider = recordingFolderProvider,
                performanceMonitoringService = performanceMonitoringService,
                activityProgressReader = activityProgressReader,
                playedBackMusicTracker = playedBackMusicTracker,
                animationsScaleService = animationsScaleService,
                mirgaWrapperLoader = this.mirgaWrapperLoader,
                mirgaStressTestService = this.mirgaStressTestService,
            )

        // Read once, before the scheduler is prepared, and captured by the callback below.
        val shouldStartStepOnViewDidAppear = this.testService.shouldStartStepOnViewDidAppear

        // The detail panel shows the service created just above. A retry through start sets new
        // content.
        composeView.setContent {
            StressTestsDetailView(modifier = Modifier.fillMaxWidth(), testService = testService)
        }

        // On success, the step is stored and permissions are checked. Then either IO systems are
        // set up and schedule runs after setup, or the service is started directly. On failure,
        // the error is reported.
        quincyScheduler.prepare(config.lessonStepId) { result ->
            result.onSuccess {
                this.lessonStep = it

                // Returns only from the callback lambda; checkPermissions has already finished the
                // activity.
                if (!checkPermissions()) return@prepare

                if (shouldStartStepOnViewDidAppear) {
                    this.ioSystemController.setUp(this.ioSystemOptions, this) {
                        this.schedule()
                    }
                } else {
                    this.testService.start()
                }

                // Re-checks the animation scale once the step is known.
                this.animationsScaleService.update(this)
            }
            result.exceptionOrNull()?.let {
                reportLessonError(error = it)
            }
        }
    }

    /**
     * Starts the test service, then launches the step. When the launch completes, recording data
     * is exported on either outcome if recording is enabled. Success then finishes with the
     * returned reason, and failure is logged and reported.
     */
    private fun schedule() {
        this.testService.start()
        quincyScheduler.launch(config.lessonStepId) { result ->
            if (config.configuration.recordingConfiguration.anyRecordingEnabled) {
                this.recordingService.exportData()
            }
            result.onSuccess {
                finishWithReason(it)
            }
            result.exceptionOrNull()?.let {
                SLog.e(TAG, it)
                reportLessonError(error = it)
            }
        }
    }

    /**
     * In debug mode, an alert offers three actions: exit, retry by running start again, or copy
     * the message to the clipboard and exit. Outside debug mode, the activity finishes with
     * EXIT_WITH_ERROR straight away.
     */
    private fun reportLessonError(error: Throwable) {
        if (this.config.configuration.debugMode) {
            this.alertService.show(
                AlertType.RESOURCES_DOWNLOADING_ERROR,
                this,
                listOf(
                    { finishWithReason(NavigationReason.EXIT_WITH_ERROR) },
                    { start() },
                    {
                        this.copyToClipboard(error.message ?: "Unknown error")
                        finishWithReason(NavigationReason.EXIT_WITH_ERROR)
                    },
                ),
                error.message ?: "Unknown error",
            )
        } else {
            finishWithReason(NavigationReason.EXIT_WITH_ERROR)
        }
    }

    private fun addDebugFragment() {
        // Added hidden under DEBUG_FRAGMENT, so the debug button's click handler can find it and
        // toggle it.
        val debugFragment = DebugFragment()
        this.supportFragmentManager
            .beginTransaction()
            .add(R.id.dralanexContainer, debugFragment, DEBUG_FRAGMENT)
            .hide(debugFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Stops the execution of the stress test by invoking [Dralanex1Interface.navigationCallback]
     * and finishing the activity.
     * @param reason Reason for the jump out of the activity
     * @param logTracking Flag for entity publishing played back music time
     */
    private fun finishWithReason(
        reason: NavigationReason,
        logTracking: Boolean? = true,
    ) {
        // Every exit reason is logged at error level, whatever the reason.
        SLog.e("finishWithReason", "reason = $reason", null)
        // logTracking is nullable, and only true publishes; false or null skip the tracker.
        if (logTracking == true) {
            this.playedBackMusicTracker.publish()
        }
        // The host learns the reason through the callback before the activity finishes. Nothing
        // happens if the interface or callback is null.
        this.dralanex1Interface?.navigationCallback?.invoke(reason)
        finish()
    }

    override fun finish() {
        // Adds the slide-down exit animation to every call of finish, including those from
        // finishWithReason.
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    /**
     * Copies the incoming configuration with font scale forced to 1.0 and, on API 31 and up, font
     * weight adjustment set to 0. System text size and bold-text settings then do not change this
     * screen.
     */
    override fun attachBaseContext(newBase: android.content.Context?) {
        val configuration = newBase?.resources?.configuration
        val newWrappedConfiguration = android.content.res.Configuration(configuration)
        newWrappedConfiguration.fontScale = 1.0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            newWrappedConfiguration.fontWeightAdjustment = 0
        }
        // Applied before super.attachBaseContext, so the resources are created with the overridden
        // configuration.
        applyOverrideConfiguration(newWrappedConfiguration)
        super.attachBaseContext(newBase)
    }

    // Polling timer
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * Checked by the runnable before each tick. Clearing it ends the chain even if a callback is
     * already queued.
     */
    private var isTimerRunning = false
    /**
     * Milliseconds between ticks: 40 ms gives 25 ticks per second on the main looper.
     */
    private val updateInterval: Long = 40
    private val timerRunnable =
        object : Runnable {
            override fun run() {
                // Each run ticks once and then reposts itself while the timer is marked running.
                if (isTimerRunning) {
                    onPollingTimerTick()
                    handler.postDelayed(this, updateInterval)
                }
            }
        }

    private fun startPollingTimer() {
        SLog.d(TAG, "Starting polling timer")
        // Removes any pending tick first, so calling start from both prepare and onStart leaves
        // exactly one chain.
        handler.removeCallbacks(timerRunnable)
        isTimerRunning = true
        handler.postDelayed(timerRunnable, updateInterval)
    }

    private fun stopPollingTimer() {
        SLog.d(TAG, "Stopping polling timer")
        // Cancels pending ticks and then runs one last tick immediately on the calling thread.
        handler.removeCallbacks(timerRunnable)
        isTimerRunning = false

        try {
            onPollingTimerTick()
        } catch (e: UnsatisfiedLinkError) {
            SLog.e("SLog", "Mirga library is not available - one ore more JNI calls have failed", e)
        }
    }

    private fun onPollingTimerTick() {
        // Every tick only forwards to SLog.
        SLog.onTimerTick()
    }

    companion object {
        /**
         * The intent extra key shared by newIntent and loadConfig.
         */
        private const val CONFIG = "config"
        private const val DEBUG_FRAGMENT = "debugFragment"
        private const val NAVIGATION_REASON = "navigation_reason"
        /**
         * Builds the launch intent carrying the configuration under CONFIG, which loadConfig reads
         * back.
         */
        fun newIntent(
            context: Context,
            configuration: StressTestsActivityConfig,
        ): Intent {
            return Intent(context, TrainerStressTestActivity::class.java).apply {
                putExtra(CONFIG, configuration)
            }
        }

        /**
         * Returns the navigation reason from the given intent.
         */
        fun getNavigationReason(data: Intent): NavigationReason? {
            // The as? cast yields null when the extra is missing or is not a NavigationReason.
            return data.getSerializableExtra(NAVIGATION_REASON) as? NavigationReason
        }
    }
}
