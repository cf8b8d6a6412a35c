/*
 * Hosts one lesson step as a full-screen trainer activity, wiring shared services into Koin and
 * driving the step from setup to exit. onCreate reads the config extra, then builds Koin modules
 * from the values held by Dralanex1InterfaceWrapper, then prepare inflates the layout, starts
 * services and registers pause sources. Once the root is first measured, createScene, start and
 * configureStreams run. start asks the Quincy scheduler to prepare the step, checks permissions,
 * sets up the IO systems and then schedule launches the step, whose result becomes the
 * NavigationReason passed to finishWithReason. Lifecycle, phone calls, audio focus, MIDI and
 * animation-scale changes all feed PauseEvents into the shared appPauseFlow, while a 40 ms
 * main-thread timer ticks SLog.
 */
package com.dralanex.solsania.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.dralanex.designsystem.theme.DSResponsiveProvider
import com.dralanex.designsystem.theme.DSThemeProvider
import com.dralanex.mirga.wrapper.MirgaStressTestService
import com.dralanex.mirga.wrapper.MirgaWrapperLoader
import com.dralanex.mirga.wrapper.factory.MirgaFactory
import com.dralanex.mirga.wrapper.factory.MirgaProcessingType
import com.dralanex.solsania.R
import com.dralanex.solsania.databinding.ActivityDralanexBinding
import com.dralanex.solsania.di.Modules
import com.dralanex.solsania.extension.copyToClipboard
import com.dralanex.solsania.extension.disableScreenDim
import com.dralanex.solsania.extension.doOnApplyWindowInsets
import com.dralanex.solsania.extension.executeOnceOnPreDraw
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.hideSystemUI
import com.dralanex.solsania.extension.isDeveloperModeEnabled
import com.dralanex.solsania.extension.withTrailingSlash
import com.dralanex.solsania.localization.ContentL10n
import com.dralanex.solsania.mirga.MirgaMIDINotifier
import com.dralanex.solsania.mirga.MonitoringInterface
import com.dralanex.solsania.mirga.PerformanceInterface
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.PauseEvent.PauseEventType
import com.dralanex.solsania.model.musicaltime.LinearMusicalTimeSource
import com.dralanex.solsania.service.LoopManager
import com.dralanex.solsania.service.activity.progress.ActivityProgressReader
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupReader
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupTracker
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupWriter
import com.dralanex.solsania.service.audio.state.AudioStateWriter
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusServiceProviderInternal
import com.dralanex.solsania.service.disabled.animation.AnimationsScaleService
import com.dralanex.solsania.service.lessonfeedback.AdaptivePracticeLoopServiceType
import com.dralanex.solsania.service.navigator.NavigatorReader
import com.dralanex.solsania.service.permission.PermissionType
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.recording.RecordingFolderProviderType
import com.dralanex.solsania.service.recording.RecordingMetaDataKeys
import com.dralanex.solsania.service.recording.RecordingServiceType
import com.dralanex.solsania.service.scheduler.QuincySchedulerType
import com.dralanex.solsania.service.scheduler.QuincyStepReader
import com.dralanex.solsania.service.scheduler.models.QuincyStep
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.smartbutton.SmartButtonPort
import com.dralanex.solsania.service.smartbutton.TrainerButtonDefaultActionHandler
import com.dralanex.solsania.service.smartbutton.TrainerButtonDefaultActionHandlerImpl
import com.dralanex.solsania.service.step.state.StepStateReader
import com.dralanex.solsania.service.tracking.MetricsMonitoringServiceType
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.service.tracking.PracticeLoopTrackingServiceType
import com.dralanex.solsania.service.tracking.TimeTrackingService
import com.dralanex.solsania.service.tracking.Tracking
import com.dralanex.solsania.service.tracking.TrackingService
import com.dralanex.solsania.util.Resettable
import com.dralanex.solsania.util.logger.LogRecorder
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.alerts.AlertService
import com.dralanex.solsania.view.alerts.AlertServiceNotifierReader
import com.dralanex.solsania.view.alerts.AlertType
import com.dralanex.solsania.view.audio.IOSystemController
import com.dralanex.solsania.view.audio.IOSystemOptions
import com.dralanex.solsania.view.debug.DebugFragment
import com.dralanex.solsania.view.debug.DebugMonitorStateHolder
import com.dralanex.solsania.view.debug.DebugOverlayView
import com.dralanex.solsania.view.explainer.ExplainerFragment
import com.dralanex.solsania.view.flyer.FlyerFragment
import com.dralanex.solsania.view.fullscreen.video.FullscreenVideoFragment
import com.dralanex.solsania.view.hand.video.HandVideoFragment
import com.dralanex.solsania.view.hud.HudFragment
import com.dralanex.solsania.view.hud.lowperformance.PerformanceMonitoringServiceType
import com.dralanex.solsania.view.midi.MIDIDevice
import com.dralanex.solsania.view.midi.MIDIEngine
import com.dralanex.solsania.view.multiline.score.MultilineScoreFragment
import com.dralanex.solsania.view.toast.TrainerToastOverlay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Implements KoinComponent so getKoin() is available in onDestroy and configureDebugOverlay. Every
 * `by inject()` field resolves lazily on first access, so none may be read before loadKoin has
 * loaded the modules.
 */
@Suppress("TooManyFunctions")
class DralanexActivity : AppCompatActivity(), KoinComponent {

    companion object {
        /**
         * Intent extra key for the Parcelable DralanexActivityConfig, written by newIntent and
         * read both by loadConfig and by the theme lookup at the top of onCreate.
         */
        private const val CONFIG = "config"
        /**
         * Intent extra key read by getNavigationReason; a missing extra or one of another type
         * yields null there.
         */
        private const val NAVIGATION_REASON = "navigation_reason"
        /**
         * Fragment tag shared by addDebugFragment, which adds the fragment, and bindActions, which
         * looks it up to toggle it.
         */
        private const val DEBUG_FRAGMENT = "debugFragment"

        /**
         * Builds the only intent shape this activity accepts: without the CONFIG extra, onCreate
         * falls back to the default theme and loadConfig ends the activity with
         * EXIT_WITH_CONFIGURATION_ERROR.
         */
        fun newIntent(
            context: Context,
            configuration: DralanexActivityConfig
        ): Intent {
            return Intent(context, DralanexActivity::class.java).apply {
                putExtra(CONFIG, configuration)
            }
        }

        /**
         * The safe cast turns both an absent extra and a value of another type into null instead
         * of throwing.
         */
        fun getNavigationReason(data: Intent): NavigationReason? {
            return data.getSerializableExtra(NAVIGATION_REASON) as? NavigationReason
        }
    }

    /**
     * Assigned only by loadConfig; when that fails it stays uninitialized, which is why onCreate
     * checks ::config.isInitialized before the stress-mode check.
     */
    private lateinit var config: DralanexActivityConfig
    /**
     * Per-activity Koin module built in loadKoin; stays null when loadKoin takes its failure
     * branch, so onDestroy unloads it only if it exists.
     */
    private var module: Module? = null
    private lateinit var binding: ActivityDralanexBinding
    /**
     * Guards timerRunnable: a run already queued when stopPollingTimer clears this flag does
     * nothing and does not reschedule itself.
     */
    private var isTimerRunning: Boolean = false
    /**
     * Null until the scheduler's prepare callback in start succeeds; it decides isInteractive,
     * which ioSystemOptions reads once on first access.
     */
    private var lessonStep: QuincyStep? = null

    /**
     * Set by onRestoreInstanceState and read by the recreation check in onCreate.
     */
    private var hasRestoredInstanceState = false

    /**
     * Reports false while lessonStep is still null, so ioSystemOptions computed before the step is
     * prepared treats the lesson as non-interactive.
     */
    private fun isInteractive(): Boolean = lessonStep?.isInteractive ?: false

    /**
     * Reads the wrapper's static value on every access rather than caching it, so callbacks always
     * go to the interface currently held there.
     */
    private val dralanex1Interface: Dralanex1Interface?
        get() = Dralanex1InterfaceWrapper.dralanex1Interface
    /**
     * Captured from the wrapper in onCreate so that onDestroy releases exactly the port this
     * activity took, even if the wrapper has since been given a different one.
     */
    private var smartButtonPort: SmartButtonPort? = null

    /**
     * Self-dismissing toast overlay, used for debug-mode reports only.
     */
    private val toastOverlay: TrainerToastOverlay by lazy {
        // Brand-to-theme choice repeated in configureDebugButton and configureDebugOverlay: SMP
        // uses SmpTheme and every other brand, including DRALANEX, uses DralanexTheme.
        val theme = when (config.configuration.brand) {
            BrandVariant.SMP -> com.dralanex.designsystem.theme.SmpTheme
            else -> com.dralanex.designsystem.theme.DralanexTheme
        }
        TrainerToastOverlay(binding.root, theme, lifecycleScope)
    }

    // Last known MIDI connection state, tracked by the SMP handler.
    private var lastMidiDeviceConnected: Boolean? = null

    /**
     * Only records that a restore happened; the flag is consumed by the process-death check in
     * onCreate.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        SLog.i(TAG, "onRestoreInstanceState")
        hasRestoredInstanceState = true
    }

    /**
     * True when config or Koin loading failed. onDestroy then skips service teardown.
     */
    private var isEarlyExit = false
    /**
     * Steps run in a fixed order: theme before super, the smart button port, the Mirga wrapper
     * load, config and then Koin, prepare, the restore tracking event, the entry animation, the
     * recreation check and finally stress mode.
     */
    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the brand theme applies to the first inflated views. If
        // the intent, the config extra or the brand is missing, it falls back to the Dralanex theme.
        setTheme(
            intent
                ?.getParcelableExtra<DralanexActivityConfig>(CONFIG)
                ?.configuration
                ?.brand
                ?.theme ?: BrandVariant.DRALANEX.theme
        )

        super.onCreate(savedInstanceState)

        // Held in a field so onDestroy can release this port and compare it by identity with the
        // wrapper's current port.
        smartButtonPort = Dralanex1InterfaceWrapper.smartButtonPort

        SLog.i(TAG, "onCreate")
        SLog.i(
            TAG,
            "onCreate: savedInstanceState is $savedInstanceState, " +
                "hasRestoredInstanceState is $hasRestoredInstanceState"
        )
        // Runs before the config and Koin checks, so the wrapper is loaded even on an early exit;
        // onDestroy calls unload only when isEarlyExit is false.
        mirgaWrapperLoader.load()

        // The && short-circuits, so loadKoin never runs when the config extra is missing; this
        // keeps config initialized when the Koin module lambda at single<Configuration> reads it.
        if (loadConfig() && loadKoin()) {
            prepare()
            if (savedInstanceState != null) {
                // The first use of trackingService in onCreate; it is reached only after loadKoin
                // succeeded, so the lazy injection can resolve.
                trackingService.trackEvent(Tracking.Keys.UserInterface.TRAINER_RESTORED.value)
            }
        } else {
            isEarlyExit = true
        }

        // Entry animation; its exit counterpart is applied in the finish override.
        overridePendingTransition(R.anim.slide_in_up, 0)

        // A non-null saved state without a completed restore is treated as recreation after
        // process death. The activity finishes instead of continuing. isEarlyExit keeps the value
        // set by the loads above, so onDestroy releases whatever prepare started.
        if (!hasRestoredInstanceState && savedInstanceState != null) {
            SLog.i(
                TAG,
                "Detected post-process death activity recreation, " +
                    "calling Activity.finish()"
            )
            finish()
            return
        }

        // The isInitialized check avoids reading config after loadConfig failed; stress mode is
        // reached only when the recreation check did not finish the activity.
        if (::config.isInitialized && config.configuration.isStressModeEnabled) {
            mirgaStressTestService.nativeStartMemoryHog()
        }
    }

    override fun onStart() {
        super.onStart()
        SLog.i(TAG, "onStart")
        // Call-state monitoring through PhoneStateListener is registered only on API 30 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            monitorIncomingCalls()
        }
        // Focus is requested on every start and abandoned on every stop, so the activity holds
        // audio focus only while visible.
        requestAudioFocus()
        // Re-run on every start, including the return from the settings screen that the
        // animation-scale alert can open.
        animationsScaleService.update(this)
        // prepare already started the timer; startPollingTimer first removes any queued tick, so
        // the two calls do not produce two tick chains.
        startPollingTimer()
    }

    override fun onStop() {
        super.onStop()
        SLog.i(TAG, "onStop")
        // Each of these three steps mirrors one in onStart: call monitoring, audio focus and the
        // polling timer.
        removeIncomingCallsMonitor()
        removeAudioFocus()
        stopPollingTimer()
    }

    override fun onResume() {
        super.onResume()
        SLog.i(TAG, "onResume")
        // Paired with appDidEnterBackground in onPause.
        audioStateWriter.appDidEnterForeground()
    }

    override fun onPause() {
        super.onPause()
        SLog.i(TAG, "onPause")
        // emit suspends, so it runs in a coroutine; appPauseFlow has no replay, so the BACKGROUND
        // event reaches only collectors subscribed at that moment.
        lifecycleScope.launch { appPauseFlow.emit(PauseEvent(true, PauseEventType.BACKGROUND)) }
        audioStateWriter.appDidEnterBackground()
        // Publishes the played-back music data on every pause, in addition to the publish done by
        // finishWithReason.
        playedBackMusicTracker.publish()
    }

    override fun onDestroy() {
        SLog.i(TAG, "onDestroy")
        // Teardown is skipped after an early exit because services that were never prepared would
        // be resolved or started here; failures during teardown are logged and swallowed so the
        // steps after the try still run.
        if (!isEarlyExit) {
            try {
                // getOrNull returns null when no such service is defined, so cleanup is simply
                // skipped then.
                getKoin().getOrNull<AdaptivePracticeLoopServiceType>()
                    ?.cleanup()

                // Resets every Koin definition bound to Resettable, so state held in singletons
                // does not carry over into the next activity instance.
                getKoin().getAll<Resettable>().forEach { it.reset() }

                // The empty lambda means nothing waits for teardown to complete before the next
                // steps run.
                ioSystemController.tearDown(ioSystemOptions, this) { }
                mirgaWrapperLoader.unload()
                metricsService.stop()
                performanceMonitoringService.stop()
                stopPollingTimer()
                // Cancels the CoroutineScope registered in Koin, the same one the trainer button
                // handler receives, stopping its work along with the activity.
                getKoin().getOrNull<CoroutineScope>()?.cancel()
            } catch (t: Throwable) {
                SLog.e(TAG, "onDestroy finished with exception", t)
            }
        }
        smartButtonPort?.let { port ->
            port.release()
            // Clear the shared port only if it is still the one held by this activity.
            if (Dralanex1InterfaceWrapper.smartButtonPort === port) {
                Dralanex1InterfaceWrapper.smartButtonPort = null
            }
        }
        // Unload the modules loaded in `loadKoin()`, also on an early exit.
        module?.let { unloadKoinModules(it) }
        // Modules.dralanex is unloaded even when loadKoin never loaded it.
        unloadKoinModules(Modules.dralanex)
        removeIncomingCallsMonitor()
        super.onDestroy()
        // Stops file logging after super.onDestroy, so the lines logged by the whole onDestroy
        // sequence are still recorded.
        LogRecorder.stopRecording()
    }

    /**
     * Succeeds only when the wrapper holds both the interface and the audio setup tracker;
     * otherwise the activity finishes with EXIT_WITH_INITIALIZATION_ERROR and returns false, which
     * makes onCreate set isEarlyExit.
     */
    private fun loadKoin(): Boolean {
        return when {
            Dralanex1InterfaceWrapper.dralanex1Interface != null &&
                Dralanex1InterfaceWrapper.audioSetupTracker != null -> {
                loadKoinModules(Modules.dralanex)
                // Definitions are lazy: the lambdas run on first request, so config.configuration
                // and the wrapper values are read then rather than here; the SMP and smart-button
                // singles are declared only when the wrapper holds those objects.
                module = module {
                    single<Configuration> { config.configuration }
                    single<Dralanex1Interface?> { Dralanex1InterfaceWrapper.dralanex1Interface }
                    single<AudioSetupTracker?> { Dralanex1InterfaceWrapper.audioSetupTracker }
                        .binds(arrayOf(AudioSetupWriter::class, AudioSetupReader::class))
                    // SMP: register service with Koin for DI.
                    Dralanex1InterfaceWrapper.smpService?.let { smpServiceInternal ->
                        single<SMPDeviceStatusServiceProviderInternal> {
                            (smpServiceInternal as SMPDeviceStatusServiceProviderInternal)
                                .apply { setOwnsConnection(owns = false) }
                        }
                    }
                    // Register the smart button port and its default action handler.
                    Dralanex1InterfaceWrapper.smartButtonPort?.let { port ->
                        single<SmartButtonPort> { port }
                        // Created on first request; each get<> must find its type in
                        // Modules.dralanex or in this module, otherwise resolution throws at that
                        // moment.
                        single<TrainerButtonDefaultActionHandler> {
                            TrainerButtonDefaultActionHandlerImpl(
                                get<StepStateReader>(),
                                get<InteractionsReader>(),
                                get<InteractionsWriter>(),
                                get<ActivityStatusReader>(),
                                get<TaskAppStateServiceType>(),
                                get<ContentL10n>(),
                                get<CoroutineScope>(),
                                get<PracticeLoopTrackingServiceType>(),
                            )
                        }
                    }
                }
                // Loaded after Modules.dralanex, and only once the block above has assigned it.
                module?.let { loadKoinModules(it) }
                // First injected service touched in loadKoin, which is safe only because both
                // module sets are loaded by now.
                timeTrackingService.start()
                true
            }
            else -> {
                // log is false because Koin is not loaded, so playedBackMusicTracker cannot be
                // resolved yet.
                finishWithReason(NavigationReason.EXIT_WITH_INITIALIZATION_ERROR, false)
                false
            }
        }
    }

    /**
     * Order matters: the binding must exist before configure, configureDebugButton and
     * configureDebugOverlay touch its views, and the pause sources are added before
     * configureStreams starts collecting isPausedStream.
     */
    private fun prepare() {
        binding = ActivityDralanexBinding.inflate(layoutInflater)
        setContentView(binding.root)

        disableScreenDim()
        hideSystemUI()

        // Edge-to-edge drawing together with setDecorFitsSystemWindows(false) below lets content
        // draw under the system bars, which is why the debug button margins are adjusted from the
        // insets.
        enableEdgeToEdge()

        configure()

        // Called again in onStart; the removeCallbacks inside startPollingTimer keeps a single
        // tick chain.
        startPollingTimer()

        // Each (type, buttons) pair from the stream is shown as an alert; collection stops when
        // lifecycleScope is cancelled at destroy.
        alertServiceNotifierReader.showStream
            .onEach { (type, buttons) ->
                alertService.show(alert = type, context = this@DralanexActivity, actions = buttons)
            }
            .launchIn(lifecycleScope)

        configureDebugButton()
        configureDebugOverlay()
        bindActions()
        // appPauseFlow is one of three pause sources, next to the IO system controller's and the
        // performance monitor's streams.
        interactionsWriter.addPauseSource(appPauseFlow)
        interactionsWriter.addPauseSource(ioSystemController.pauseStream)
        interactionsWriter.addPauseSource(performanceMonitoringService.pauseStream)
        // Gives SLog the same musical time source that the restart stream resets.
        SLog.setMusicalTimSource(musicalTimeSource)
        // Records SLog.stream into logs.txt inside the recording task folder until onDestroy calls
        // stopRecording.
        LogRecorder.startRecordingIntoFile(
            recordingFolderProvider.taskFolder.withTrailingSlash() + "logs.txt",
            SLog.stream
        )
        SLog.i(TAG, "Starting Mirga logs.")
        metricsService.start()

        // The callback receives the container's insets and uses them only for the debug button's
        // margins.
        binding.dralanexContainer.doOnApplyWindowInsets { view, insets ->
            updateLayoutMargins(view, insets)
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Both are started last, after streams, logging and insets are in place.
        loopManager.start()
        mirgaMidiNotifier.start()
    }

    /**
     * The inset parameter is read from the container, but the margins are applied to the debug
     * button. The right margin is the right bar inset plus the padding. The bottom margin is the
     * padding plus the bottom inset; for example, a 48 px inset with 16 px padding gives 64.
     */
    private fun updateLayoutMargins(view: View, insets: WindowInsets) {
        val systemBarInsets = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
            .getInsets(WindowInsetsCompat.Type.systemBars())

        val view = binding.debugButton
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            systemBarInsets.right + binding.debugButton.paddingRight,
            systemBarInsets.bottom + binding.debugButton.paddingBottom
        )
        // Assigning layoutParams back applies the changed margins by requesting a new layout.
        view.layoutParams = layoutParams
    }

    /**
     * Held so removeIncomingCallsMonitor can unregister the same listener instance.
     */
    @Suppress("DEPRECATION")
    private var onCallStateChangeListener: PhoneStateListener? = null

    @SuppressLint("NewApi")
    @Suppress("DEPRECATION")
    private fun monitorIncomingCalls() {
        // Unregisters any earlier listener first, so repeated onStart calls never leave two
        // listeners registered.
        removeIncomingCallsMonitor()
        val telephonyManager =
            getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return
        // Local flag captured by the listener; listen() delivers the current call state right
        // away, and that first report is skipped.
        var firstCallState = true
        onCallStateChangeListener = object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                // The first callback only reports the current state and is ignored.
                if (!firstCallState) {
                    handleCallStateChange(state)
                } else {
                    firstCallState = false
                }
            }
        }
        // LISTEN_CALL_STATE routes only call-state changes to onCallStateChanged.
        @Suppress("DEPRECATION")
        telephonyManager.listen(onCallStateChangeListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    /**
     * Maps call states to paused events: RINGING or OFFHOOK emit INTERRUPTION and IDLE emits UI;
     * any other value emits nothing. For example, a ringing call then hang-up gives INTERRUPTION
     * followed by UI.
     */
    private fun handleCallStateChange(state: Int) {
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                lifecycleScope.launch {
                    appPauseFlow.emit(
                        PauseEvent(true, PauseEventType.UI)
                    )
                }
            }
            TelephonyManager.CALL_STATE_OFFHOOK,
            TelephonyManager.CALL_STATE_RINGING -> {
                lifecycleScope.launch {
                    appPauseFlow.emit(
                        PauseEvent(true, PauseEventType.INTERRUPTION)
                    )
                }
            }
        }
    }

    private fun removeIncomingCallsMonitor() {
        // Returns when no listener was ever registered; the field is not cleared, so later calls
        // send LISTEN_NONE again for the same listener.
        val listener = onCallStateChangeListener ?: return
        val telephonyManager =
            getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return
        @Suppress("DEPRECATION")
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE)
    }

    /**
     * Kept so removeAudioFocus can abandon the same request object that was granted.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    private var onAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null

    /**
     * A new listener and request are built on each call and replace the stored ones; the activity
     * asks for full, non-transient focus for media music playback.
     */
    private fun requestAudioFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val onAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            handleAudioFocusChange(focusChange)
        }

        val audioFocusRequest =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(onAudioFocusChangeListener)
                .setAudioAttributes(
                    AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                ).build()

        // A result other than AUDIOFOCUS_REQUEST_GRANTED is only logged; playback setup is not
        // blocked by it.
        val granted = audioManager.requestAudioFocus(audioFocusRequest)

        if (granted != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            SLog.d(TAG, "Audio focus not granted. Result code: $granted")
        } else {
            SLog.d(TAG, "Audio focus granted. Result code: $granted")
            // A granted request does not trigger the listener, so the gain is handled here
            // directly; with lastFocusChangeReason starting as GAIN, the first grant emits a UI
            // event.
            handleAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        }
        this@DralanexActivity.audioFocusRequest = audioFocusRequest
        this@DralanexActivity.onAudioFocusChangeListener = onAudioFocusChangeListener
    }

    private fun removeAudioFocus() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Nothing is abandoned when no request was ever made.
        audioFocusRequest?.let { request ->
            audioManager.abandonAudioFocusRequest(request)
        }
    }

    /**
     * Remembers the previous focus change so a gain that ends a duck-only loss can be told apart
     * from other gains.
     */
    private var lastFocusChangeReason = AudioManager.AUDIOFOCUS_GAIN
    /**
     * LOSS and LOSS_TRANSIENT emit INTERRUPTION; CAN_DUCK only logs. GAIN emits UI unless the
     * previous change was CAN_DUCK: LOSS_TRANSIENT then GAIN gives INTERRUPTION then UI, while
     * CAN_DUCK then GAIN gives no event at all.
     */
    private fun handleAudioFocusChange(reasonType: Int) {
        when (reasonType) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                SLog.i(TAG, "AUDIOFOCUS_GAIN")
                if (lastFocusChangeReason != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    lifecycleScope.launch {
                        appPauseFlow.emit(PauseEvent(true, PauseEventType.UI))
                    }
                }
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                SLog.i(TAG, "AUDIOFOCUS_LOSS")
                lifecycleScope.launch {
                    appPauseFlow.emit(PauseEvent(true, PauseEventType.INTERRUPTION))
                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                val type = "AUDIOFOCUS_LOSS_TRANSIENT"
                SLog.i(TAG, type)
                lifecycleScope.launch {
                    appPauseFlow.emit(PauseEvent(true, PauseEventType.INTERRUPTION))
                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                val type = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"
                SLog.i(TAG, type)
            }
        }
        // Updated after every branch, including codes not listed above, so any non-duck change
        // re-enables the UI event on the next gain.
        lastFocusChangeReason = reasonType
    }

    /**
     * Visibility follows debugMode; the tint uses the brand's primary100 color with white text.
     */
    private fun configureDebugButton() {
        // The debug button is only shown in debug mode.
        binding.debugButton.visibility =
            if (config.configuration.debugMode) View.VISIBLE else View.GONE

        // Tint the debug button with the brand's primary color.
        val theme = when (config.configuration.brand) {
            BrandVariant.SMP -> com.dralanex.designsystem.theme.SmpTheme
            else -> com.dralanex.designsystem.theme.DralanexTheme
        }
        binding.debugButton.backgroundTintList =
            android.content.res.ColorStateList.valueOf(theme.colors.primary100.toArgb())
        binding.debugButton.setTextColor(android.graphics.Color.WHITE)
    }

    /**
     * In debug mode, composes the `DebugOverlayView` into the activity root. Its state comes
     * from the [DebugMonitorStateHolder] in Koin's root scope; the overlay is only drawn while
     * the holder's `overlayVisible` flow is true.
     */
    private fun configureDebugOverlay() {
        // Outside debug mode nothing is composed and the holder is never resolved or started.
        if (!config.configuration.debugMode) return

        val holder: DebugMonitorStateHolder = getKoin().get()
        // Resolved from Koin's root scope and started before composition, so its flows are running
        // when setContent first collects them.
        holder.start()

        val theme = when (config.configuration.brand) {
            BrandVariant.SMP -> com.dralanex.designsystem.theme.SmpTheme
            else -> com.dralanex.designsystem.theme.DralanexTheme
        }

        binding.debugOverlay.setContent {
            // overlayVisible is collected first; while it is false, composition returns before
            // uiState and pauseMenuVisible are collected.
            val visible by holder.overlayVisible.collectAsState()
            if (!visible) return@setContent
            val state by holder.uiState.collectAsState()
            val pauseMenuVisible by holder.pauseMenuVisible.collectAsState()
            DSThemeProvider(theme = theme) {
                DSResponsiveProvider {
                    DebugOverlayView(
                        state = state,
                        pauseMenuVisible = pauseMenuVisible,
                        onPilOverrideChanged = remember(holder) {
                            { enabled -> holder.setPilOverride(enabled, holder.uiState.value.pilScore) }
                        },
                        onPilScoreChanged = remember(holder) {
                            { value -> holder.setPilOverride(holder.uiState.value.pilOverrideEnabled, value) }
                        },
                    ) { holder.setOverlayVisible(false) }
                }
            }
        }
    }

    /**
     * Runs early in prepare; the scene, scheduler start, streams and debug fragment wait for the
     * first pre-draw pass.
     */
    private fun configure() {
        // A failed Mirga setup is only logged and setup continues.
        if (!mirgaFactory.setUp()) {
            SLog.d(TAG, "Unable to setup mirga")
        }

        // Hands the controller's running IO systems stream to the audio setup writer.
        audioSetupWriter.attachAudioEngineStream(
            ioSystemController.runningIOSystemsStream
        )

        // Metadata added to recordings: echo cancellation set to false, the device model and the
        // SDK level.
        recordingService.addRecordingMetaData(RecordingMetaDataKeys.ECHO_CANCELLATION, false)
        recordingService.addRecordingMetaData(RecordingMetaDataKeys.DEVICE, Build.MODEL)
        recordingService.addRecordingMetaData(RecordingMetaDataKeys.SYSTEM_VERSION, Build.VERSION.SDK_INT)

        performanceMonitoringService.start(this)

        // Deferred to the first pre-draw because createScene needs binding.root.measuredHeight,
        // which is 0 before measurement.
        binding.root.executeOnceOnPreDraw {
            createScene()
            start()
            configureStreams()
            addDebugFragment()
        }
    }

    // The recording permission is only verified for non-video lessons
    // that process audio from the audio input.
    private fun checkPermissions(): Boolean {
        // Video steps always pass. Other steps fail only when processing is AUDIO, AUDIO_INPUT is
        // among the IO options and verifyRecordingPermissions returns false; the activity then
        // finishes with PERMISSION_DENIED.
        when {
            config.configuration.lesson.stepType != LessonStepType.VIDEO -> {
                val audioInputProcessingType =
                    config.configuration.mirgaConfig.processingType == MirgaProcessingType.AUDIO

                // First read of ioSystemOptions may happen here, fixing the lazy value; start
                // assigns lessonStep just before this call so isInteractive is already known.
                val isAudioInput =
                    IOSystemOptions.AUDIO_INPUT in ioSystemOptions

                if (audioInputProcessingType && isAudioInput &&
                    !permissions.verifyRecordingPermissions(this)
                ) {
                    finishWithReason(NavigationReason.PERMISSION_DENIED)
                    return false
                }
            }
        }
        return true
    }

    private fun loadConfig(): Boolean {
        // The elvis branch finishes the activity and returns false from loadConfig, leaving config
        // uninitialized.
        config = intent.getParcelableExtra(CONFIG) ?: run {
            // Koin is not loaded yet, so playedBackMusicTracker must not be touched (log = false).
            finishWithReason(NavigationReason.EXIT_WITH_CONFIGURATION_ERROR, false)
            return false
        }
        return true
    }

    /**
     * Splits the measured root height between flyer and hand video; with a height of 2000 px and a
     * percentage of 0.3, the flyer gets 1400 px and the hand video 600 px, each truncated by
     * toInt.
     */
    private fun createScene() {
        binding.flyerContainer.layoutParams.height = (
            binding.root.measuredHeight *
                (1f - AppConfig.HandVideo.heightPercentage(this))
            ).toInt()
        binding.handVideoContainer.layoutParams.height = (
            binding.root.measuredHeight *
                AppConfig.HandVideo.heightPercentage(this)
            ).toInt()

        // replace lets a second call put fresh fragments into the six containers;
        // commitAllowingStateLoss avoids an exception if state was already saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flyerContainer, FlyerFragment())
            .replace(R.id.hudContainer, HudFragment())
            .replace(R.id.handVideoContainer, HandVideoFragment())
            .replace(R.id.explainerContainer, ExplainerFragment())
            .replace(R.id.fullscreenVideoContainer, FullscreenVideoFragment())
            .replace(R.id.multilineScoreContainer, MultilineScoreFragment())
            .commitAllowingStateLoss()
    }

    private fun configureStreams() {
        // On restart, the musical time and item status are reset before an unpaused RESTART event
        // is emitted, so consumers see clean state when it arrives.
        interactionsReader.restartStream
            .onEach {
                musicalTimeSource.reset()
                playItemStatusWriter.reset()
                appPauseFlow.emit(
                    PauseEvent(
                        isPaused = false,
                        type = PauseEventType.RESTART
                    )
                )
            }
            .launchIn(lifecycleScope)

        // Each pause state from the interactions reader is applied by onPauseEvent.
        interactionsReader.isPausedStream
            .onEach { onPauseEvent(it) }
            .launchIn(lifecycleScope)

        // Any exit reason from the navigator finishes the activity with that reason and publishes
        // tracking.
        navigatorReader.exitStream
            .onEach { reason -> finishWithReason(reason) }
            .launchIn(lifecycleScope)

        // SMP audio lessons get a soft handler for MIDI device changes; otherwise the
        // MIDI-disconnected alert is shown if the configuration asks for it.
        when {
            // when takes the first match, so an SMP audio lesson gets only the soft handler even
            // if monitorsMidiDisconnection is true.
            config.configuration.brand == BrandVariant.SMP &&
                config.configuration.mirgaConfig.processingType == MirgaProcessingType.AUDIO -> {
                midiEngine.midiDeviceChangeStream
                    .onEach { onSmpMidiDeviceChange(it) }
                    .launchIn(lifecycleScope)
            }

            config.configuration.monitorsMidiDisconnection -> {
                midiEngine.midiDeviceChangeStream
                    .onEach { onMIDIDeviceChange(it) }
                    .launchIn(lifecycleScope)
            }
        }

        // Any scale other than exactly 1 pauses and warns; a later value of 1 hides the warning.
        animationsScaleService.animationScaleStream
            .onEach { onAnimationScaleFactorChange(it) }
            .launchIn(lifecycleScope)
    }

    /**
     * SMP-only handler for MIDI device changes: logs when a MIDI device gets connected or
     * disconnected mid-lesson and, in debug mode, shows the change as a toast.
     */
    private fun onSmpMidiDeviceChange(devices: List<MIDIDevice>) {
        // An unknown previous state counts as disconnected: if the first emission is empty nothing
        // is logged, and if it lists a device it is logged as connected.
        val nowConnected = devices.isNotEmpty()
        val wasConnected = lastMidiDeviceConnected ?: false
        lastMidiDeviceConnected = nowConnected
        if (nowConnected == wasConnected) return

        SLog.i(
            TAG,
            "MIDI device ${if (nowConnected) "connected" else "disconnected"} mid-lesson"
        )
        // Debug-only on-screen report of the change.
        if (config.configuration.debugMode) {
            val message = if (nowConnected) {
                "Input: acoustic \u2192 MIDI (piano connected)"
            } else {
                "Input: MIDI \u2192 acoustic (piano disconnected)"
            }
            toastOverlay.show(message)
        }
    }

    /**
     * An empty list pauses with NO_MIDI_DEVICE and shows an alert whose single action exits; any
     * non-empty list hides that alert again.
     */
    private fun onMIDIDeviceChange(devices: List<MIDIDevice>) {
        if (devices.isEmpty()) {
            lifecycleScope.launch {
                appPauseFlow.emit(PauseEvent(true, PauseEventType.NO_MIDI_DEVICE))
            }
            alertService.show(
                alert = AlertType.MIDI_DISCONNECTED,
                context = this@DralanexActivity,
                actions = listOf(
                    {
                        finishWithReason(NavigationReason.NO_MIDI_DEVICE_CONNECTED_EXIT)
                    }
                )
            )
        } else {
            alertService.hide(alert = AlertType.MIDI_DISCONNECTED)
        }
    }

    private fun onAnimationScaleFactorChange(animationScale: Float) {
        if (animationScale == 1f) {
            alertService.hide(AlertType.ANIMATIONS_SCALE_WARNING)
            return
        }

        lifecycleScope.launch {
            appPauseFlow.emit(PauseEvent(true, PauseEventType.ANIMATION_SCALE_WARNING))
        }

        // Developer mode switches the title, message and settings screen from the accessibility
        // variants to the developer-options variants.
        val isDevModeEnabled = isDeveloperModeEnabled()

        val title = if (isDevModeEnabled) {
            getString(R.string.animations_scale_dialog_title)
        } else {
            getString(R.string.animations_scale_dialog_title_accessibility)
        }

        val message = if (isDevModeEnabled) {
            getString(R.string.animations_scale_dialog_subtitle)
        } else {
            getString(R.string.animations_scale_dialog_subtitle_accessibility)
        }

        val settingsAction: String = if (isDevModeEnabled) {
            Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS
        } else {
            Settings.ACTION_ACCESSIBILITY_SETTINGS
        }

        // Two actions in this order: open the chosen settings screen, where a failure is only
        // logged, or exit with WRONG_ANIMATION_SCALE_EXIT.
        alertService.show(
            alert = AlertType.ANIMATIONS_SCALE_WARNING,
            context = this@DralanexActivity,
            actions = listOf(
                {
                    try {
                        startActivity(Intent(settingsAction))
                    } catch (t: Throwable) {
                        SLog.e(TAG, "Unable to open app settings", t)
                    }
                },
                {
                    finishWithReason(NavigationReason.WRONG_ANIMATION_SCALE_EXIT)
                }
            ),
            message = message,
            title = title
        )
    }

    /**
     * The running callback gets the inverse of isPaused. Pausing stops IO with the event type,
     * metrics and any recording; unpausing restarts metrics and, unless the type is RESTART,
     * resumes IO and recording.
     */
    private fun onPauseEvent(pauseEvent: PauseEvent) {
        dralanex1Interface?.trainerRunningCallback?.invoke(!pauseEvent.isPaused)

        if (pauseEvent.isPaused) {
            ioSystemController.pause(pauseEvent.type)
            metricsService.stop()
            if (config.configuration.recordingConfiguration.anyRecordingEnabled) {
                recordingService.pause()
            }
        } else {
            metricsService.start()
            // A RESTART resume restarts metrics only; the IO system and recording are not resumed
            // by this event.
            if (pauseEvent.type != PauseEventType.RESTART) {
                ioSystemController.resume()
                if (config.configuration.recordingConfiguration.anyRecordingEnabled) {
                    recordingService.resume()
                }
            }
        }
    }

    private fun bindActions() {
        binding.debugButton.setOnClickListener {
            // Does nothing until addDebugFragment has run in the pre-draw callback, because before
            // that the tag is not found.
            supportFragmentManager.findFragmentByTag(DEBUG_FRAGMENT)?.apply {
                if (isVisible) {
                    supportFragmentManager.beginTransaction().hide(this).commit()
                } else {
                    supportFragmentManager.beginTransaction().show(this).commit()
                }
            }
        }
    }

    /**
     * Also used as the retry action of reportLessonError. On success, lessonStep is set before
     * checkPermissions; a denied permission stops here, and IO setup then calls schedule from its
     * callback.
     */
    private fun start() {
        quincyScheduler.prepare(stepId = config.lessonStepId) { result ->
            if (result.isSuccess) {
                lessonStep = result.getOrThrow()
                if (!checkPermissions()) {
                    return@prepare
                }
                ioSystemController.setUp(ioSystemOptions, this) {
                    schedule()
                }
                // Re-evaluates the animation scale once the step is prepared.
                animationsScaleService.update(this@DralanexActivity)
            }
            // A failed prepare goes to reportLessonError, which exits or offers a retry.
            result.exceptionOrNull()?.let { error ->
                reportLessonError(error)
            }
        }
    }

    /**
     * The scheduler's success value is the NavigationReason used to finish; a failure is logged
     * and reported.
     */
    private fun schedule() {
        quincyScheduler.launch(stepId = config.lessonStepId) { result ->
            if (config.configuration.recordingConfiguration.anyRecordingEnabled) {
                // Recording data is exported before either outcome is handled, so it is exported
                // on failure as well.
                recordingService.exportData()
            }
            if (result.isSuccess) {
                finishWithReason(result.getOrThrow())
            }
            result.exceptionOrNull()?.let {
                SLog.e(TAG, it)
                reportLessonError(it)
            }
        }
    }

    /**
     * In debug mode the alert's three actions are, in order, exit, retry via start, and copy the
     * message then exit; outside debug mode it exits with EXIT_WITH_ERROR at once.
     */
    private fun reportLessonError(error: Throwable) {
        // The exit / retry / copy-error alert is only shown in debug mode.
        if (config.configuration.debugMode) {
            alertService.show(
                alert = AlertType.RESOURCES_DOWNLOADING_ERROR,
                context = this@DralanexActivity,
                actions = listOf(
                    {
                        finishWithReason(NavigationReason.EXIT_WITH_ERROR)
                    },
                    {
                        start()
                    },
                    {
                        copyToClipboard(error.message ?: "Unknown error"
                        )
                        finishWithReason(NavigationReason.EXIT_WITH_ERROR)
                    }
                ),
                message = error.message ?: "Unknown error"
            )
        } else {
            finishWithReason(NavigationReason.EXIT_WITH_ERROR)
        }
    }

    /**
     * Added hidden and tagged, so the debug button can later show or hide it.
     */
    private fun addDebugFragment() {
        DebugFragment().run {
            supportFragmentManager.beginTransaction()
                .add(R.id.dralanexContainer, this, DEBUG_FRAGMENT)
                .hide(this)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Only log == true publishes tracking, so a null value behaves like false; the navigation
     * callback gets the reason before finish is called.
     */
    private fun finishWithReason(reason: NavigationReason, log: Boolean? = true) {
        SLog.e("finishWithReason", "reason = $reason", null)
        if (log == true) {
            playedBackMusicTracker.publish()
        }
        dralanex1Interface?.navigationCallback?.invoke(reason)
        finish()
    }

    /**
     * Every finish, including those from finishWithReason, slides out downward, matching the
     * slide-in set in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    /**
     * Forces a font scale of 1.0 and, on API 31 and above, no font weight adjustment, so text
     * sizes and weights ignore the user's system settings.
     */
    override fun attachBaseContext(newBase: Context?) {
        val configuration = android.content.res.Configuration(newBase?.resources?.configuration)

        // System font scale
        configuration.fontScale = 1.0F

        // Android 12+ accessibility parameter
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            configuration.fontWeightAdjustment = 0
        }

        // The override configuration is applied before super.attachBaseContext.
        applyOverrideConfiguration(configuration)
        super.attachBaseContext(newBase)
    }

    /**
     * removeCallbacks drops any tick already queued, so calling this twice still leaves a single
     * 40 ms chain.
     */
    private fun startPollingTimer() {
        SLog.d(TAG, "Starting polling timer")
        handler.removeCallbacks(timerRunnable)
        isTimerRunning = true
        handler.postDelayed(timerRunnable, updateInterval)
    }

    private fun stopPollingTimer() {
        SLog.d(TAG, "Stopping polling timer")
        handler.removeCallbacks(timerRunnable)
        isTimerRunning = false

        // Runs one last tick synchronously when stopping; an UnsatisfiedLinkError from that tick
        // is logged instead of thrown.
        try {
            onPollingTimerTick()
        } catch (e: UnsatisfiedLinkError) {
            SLog.e("SLog", "Mirga library is not available - one ore more JNI calls have failed", e)
        }
    }

    private fun onPollingTimerTick() {
        SLog.onTimerTick()
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Tick period in milliseconds: 40 ms gives 25 ticks per second on the main looper.
     */
    private val updateInterval = 40L

    /**
     * Reposts itself only while isTimerRunning is true, so clearing the flag ends the chain after
     * the current tick.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (isTimerRunning) {
                onPollingTimerTick()
                handler.postDelayed(this, updateInterval)
            }
        }
    }

    /**
     * These services are resolved lazily from the global Koin context on first access, so each may
     * only be read after loadKoin has succeeded.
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
    /**
     * Created directly rather than injected, so it is usable in onCreate before Koin is loaded.
     */
    private val mirgaWrapperLoader = MirgaWrapperLoader()
    /**
     * No replay and no buffer: emit suspends until current collectors take the event, and events
     * sent with no collector are lost.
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
    private val performanceInterface: PerformanceInterface by inject()
    private val monitoringInterface: MonitoringInterface by inject()
    private val mirgaStressTestService = MirgaStressTestService()

    /**
     * Computed once on first access from the lesson's config and isInteractive; after that, later
     * changes to lessonStep do not affect it.
     */
    private val ioSystemOptions: List<IOSystemOptions> by lazy {
        config.configuration.ioSystemOptions(isInteractive())
    }
}
