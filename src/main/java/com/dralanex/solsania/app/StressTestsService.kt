/*
 * Runs one of several stress tests against the audio stack, chosen by the Test passed to the
 * constructor. start() builds a schedule of randomly delayed events up front, then launches one
 * coroutine on a main-thread scope that replays them. Depending on the test, it either calls the
 * IO system controller and the wrapper loader directly, or emits pause and drag events into shared
 * flows that were registered with the interactions writer at construction. Progress and completion
 * are published through the event StateFlow, while message collects text across a run. stop()
 * cancels the running job, emits an exit signal and reports the interruption; the native low
 * memory test hands off to the stress test service and never sets a job.
 */
package com.dralanex.solsania.app

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.telephony.PhoneStateListener
import com.dralanex.mirga.wrapper.MirgaStressTestService
import com.dralanex.mirga.wrapper.MirgaWrapperLoader
import com.dralanex.mirga.wrapper.factory.MirgaFactory
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.mirga.MirgaMIDINotifier
import com.dralanex.solsania.model.interactions.DragEvent
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.musicaltime.LinearMusicalTimeSource
import com.dralanex.solsania.service.LoopManager
import com.dralanex.solsania.service.activity.progress.ActivityProgressReader
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupWriter
import com.dralanex.solsania.service.audio.state.AudioStateWriter
import com.dralanex.solsania.service.disabled.animation.AnimationsScaleService
import com.dralanex.solsania.service.navigator.NavigatorReader
import com.dralanex.solsania.service.permission.PermissionType
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.recording.RecordingFolderProviderType
import com.dralanex.solsania.service.recording.RecordingServiceType
import com.dralanex.solsania.service.scheduler.QuincySchedulerType
import com.dralanex.solsania.service.scheduler.QuincyStepReader
import com.dralanex.solsania.service.scheduler.models.QuincyStep
import com.dralanex.solsania.service.tracking.MetricsMonitoringServiceType
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.service.tracking.TimeTrackingService
import com.dralanex.solsania.service.tracking.TrackingService
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.alerts.AlertService
import com.dralanex.solsania.view.alerts.AlertServiceNotifierReader
import com.dralanex.solsania.view.audio.IOSystemController
import com.dralanex.solsania.view.audio.IOSystemOptions
import com.dralanex.solsania.view.hud.lowperformance.PerformanceMonitoringServiceType
import com.dralanex.solsania.view.midi.MIDIEngine
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.core.module.Module

/**
 * Holds the test to run and the collaborators it drives; config supplies both the lesson step id
 * and the IO system options that every engine run passes to setUp and tearDown.
 */
class StressTestsService(
    private val test: Test,
    private val context: Context,
    private val config: StressTestsActivityConfig,
    private val configuration: StressTestsActivityConfig,
    private val musicalTimeSource: LinearMusicalTimeSource,
    private val timeTrackingService: TimeTrackingService,
    private val trackingService: TrackingService,
    private val interactionsWriter: InteractionsWriter,
    private val interactionsReader: InteractionsReader,
    private val ioSystemController: IOSystemController,
    private val audioStateWriter: AudioStateWriter,
    private val quincyStepReader: QuincyStepReader,
    private val quincyScheduler: QuincySchedulerType,
    private val playItemStatusWriter: PlayItemStatusWriter,
    private val navigatorReader: NavigatorReader,
    private val alertServiceNotifierReader: AlertServiceNotifierReader,
    private val alertService: AlertService,
    private val audioSetupWriter: AudioSetupWriter,
    private val recordingService: RecordingServiceType,
    private val mirgaFactory: MirgaFactory,
    private val permissions: PermissionType,
    private val metricsService: MetricsMonitoringServiceType,
    private val mirgaMidiNotifier: MirgaMIDINotifier,
    private val loopManager: LoopManager,
    private val midiEngine: MIDIEngine,
    private val recordingFolderProvider: RecordingFolderProviderType,
    private val performanceMonitoringService: PerformanceMonitoringServiceType,
    private val activityProgressReader: ActivityProgressReader,
    private val playedBackMusicTracker: PlayedBackMusicTrackingService,
    private val animationsScaleService: AnimationsScaleService,
    private val mirgaWrapperLoader: MirgaWrapperLoader,
    private val mirgaStressTestService: MirgaStressTestService,
) {
    // One precomputed schedule entry: the runner waits delayInMillis, then acts; engine tests read
    // action, the step test reads pauseEvent.
    data class TestScheduledEvent(
        val id: Int,
        val delayInMillis: Int,
        val action: IOSystemTestActions,
        val pauseEvent: PauseEvent
    )

    // gestureId groups all drag events belonging to one gesture, so progress can be reported per
    // gesture rather than per event.
    data class TestScheduledDragEvent(
        val id: Int,
        val gestureId: Int,
        val delayInMillis: Int,
        val dragEvent: DragEvent,
    )

    // rawValue is the text shown in progress messages.
    enum class IOSystemTestActions(val rawValue: String) {
        setup("setup"),
        start("start"),
        pause("pause"),
        resume("resume"),
        stop("stop"),
        tearDown("tearDown"),
        create("create"),
        destroy("destroy")
    }

    // rawValue is zero-based and doubles as id; displayIndex shifts it to one-based for display.
    enum class Test(val rawValue: Int) {
        startStopAudioEngine(0),
        testLoadStartStopStep(1),
        testCreateDestroyAudioEngine(2),
        swipeWithStyle(3),
        nativeRunLowMemoryTest(4)
        ;

        val id: Int
            get() {
                return rawValue
            }

        val title: String
            get() {
                return when (this) {
                    startStopAudioEngine -> "Audio engine start/stop"
                    testLoadStartStopStep -> "Audio engine start/stop with step playing"
                    testCreateDestroyAudioEngine -> "Mirga wrapper load/unload"
                    swipeWithStyle -> "Play a step and swipe in a predetermined way"
                    nativeRunLowMemoryTest -> "Run low memory test"
                }
            }

        val description: String
            get() {
                return when (this) {
                    startStopAudioEngine ->
                        "It starts and stops the audio engine in random intervals, resetting the options in every run. It does not load or run any steps."

                    testLoadStartStopStep ->
                        "It loads the selected step and then starts and stops the audio engine while the step is running."

                    testCreateDestroyAudioEngine ->
                        "It loads and unloads the audio engine in random intervals."

                    swipeWithStyle ->
                        "It loads the selected step, starts playing and then swipes according to a prerecorded sequence, with emphasis on swiping left to reset the step playback."

                    nativeRunLowMemoryTest ->
                        "It runs a low memory test."
                }
            }

        /**
         * For example, swipeWithStyle has rawValue 3 and displays as "4".
         */
        val displayIndex: String
            get() {
                return (rawValue + 1).toString()
            }
    }

    // Values published on the event flow; None is only the initial value before any run.
    sealed class Event {
        data class DidStartTesting(val message: String) : Event()
        data class DidStopTesting(val message: String) : Event()
        data class Message(val message: String) : Event()
        object None : Event()
    }

    // Falls back to false whenever lessonStep is null.
    private val isInteractive: Boolean get() = lessonStep?.isInteractive ?: false
    private var audioFocusRequest: AudioFocusRequest? = null
    private var lastFocusChangeReason: Int = AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    private var isEarlyExit: Boolean = false
    private var onCallStateChangeListener: PhoneStateListener? = null
    private var onAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null
    private var stepId: String = ""
    private var lessonStep: QuincyStep? = null
    private var module: Module? = null

    private var message = ""

    // Computed once, on the first setUp or tearDown call, so the isInteractive value at that
    // moment is fixed for the rest of this service's life.
    private val ioSystemOptions: List<IOSystemOptions> by lazy {
        config.configuration.ioSystemOptions(isInteractive)
    }

    // As a StateFlow it keeps only the latest value, and an update equal to the current one is not
    // re-delivered to collectors.
    private val _event =
        MutableStateFlow<Event>(Event.None)

    val event: StateFlow<Event>
        get() = _event

    // These flows have no replay or buffer: an emit with no subscriber is dropped, and with
    // subscribers it suspends until each has received the value, which paces the test loops.
    private val pauseSubject = MutableSharedFlow<PauseEvent>()
    private val exitStreamSubject = MutableSharedFlow<Unit>()
    private val restartStreamSubject = MutableSharedFlow<RestartEvent>()
    private val dragStreamSubject = MutableSharedFlow<DragEvent>()

    // Registering the flows as sources is what lets the emitted pause, exit, restart and drag
    // events reach readers of the interactions stream.
    init {
        interactionsWriter.addPauseSource(pauseSubject)
        interactionsWriter.addExitSource(exitStreamSubject)
        interactionsWriter.addRestartSource(restartStreamSubject)
        interactionsWriter.addDragSource(dragStreamSubject)
    }

    val testTitle: String
        get() = test.title

    private var runningJob: Job? = null
    // Main dispatcher, so every controller call in the runs executes on the main thread;
    // SupervisorJob keeps the scope alive after the running job is cancelled, so stop() can still
    // launch the exit emission.
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    // Every branch except the native one stores its coroutine in runningJob, which is what stop()
    // cancels.
    fun start() {
        when (test) {
            Test.startStopAudioEngine -> runStartStopAudioEngine()
            Test.testLoadStartStopStep -> runLoadStartStopStep(config.lessonStepId)
            Test.testCreateDestroyAudioEngine -> runCreateDestroyAudioEngine()
            Test.swipeWithStyle -> runSwipeWithStyle(config.lessonStepId)
            Test.nativeRunLowMemoryTest -> {
                SLog.i(TAG, "Starting C++ low memory test...")
                mirgaStressTestService.nativeStartMemoryHog()
            }
        }
    }

    // Cancelling first stops further scheduled actions before the exit signal goes out;
    // DidStopTesting is published at once, without waiting for the launched emission.
    fun stop() {
        runningJob?.cancel()
        scope.launch {
            exitStreamSubject.emit(Unit)
        }
        message += "\nTest interrupted by the user."
        _event.value = Event.DidStopTesting(message)
    }

    // True for tests that need the step to be started by the view once it appears.
    val shouldStartStepOnViewDidAppear: Boolean
        get() {
            return when (test) {
                Test.startStopAudioEngine -> false
                Test.testLoadStartStopStep -> true
                Test.testCreateDestroyAudioEngine -> false
                Test.swipeWithStyle -> true
                Test.nativeRunLowMemoryTest -> true
            }
        }

    // Builds 1024 events that cycle setup, pause, resume and tearDown. Since 1024 is a multiple of
    // four, the last event (i = 1023, 1023 % 4 = 3) is tearDown, so a full run ends with the
    // engine torn down.
    private fun runStartStopAudioEngine() {
        val actions = listOf(
            IOSystemTestActions.setup,
            IOSystemTestActions.pause,
            IOSystemTestActions.resume,
            IOSystemTestActions.tearDown,
        )
        val count = 1024
        // Delays shrink in tiers: events 0–31 wait 1–5 s, 32–63 wait 0.1–1 s, and the rest wait
        // 20–100 ms; nextInt's upper bound is exclusive, hence 5001, 1001 and 101.
        val events = (0 until count).map { i: Int ->
            val delayInMillis = if (i < 32) {
                Random.nextInt(1000, 5001)
            } else if (i < 64) {
                Random.nextInt(100, 1001)
            } else {
                Random.nextInt(20, 101)
            }

            TestScheduledEvent(
                id = i,
                delayInMillis = delayInMillis,
                action = actions[i % actions.size],
                pauseEvent = PauseEvent(
                    true,
                    PauseEvent.PauseEventType.RESTART
                )
            )
        }

        message = "Starting..."
        _event.value = Event.DidStartTesting(message)

        // Each delay is a cancellation point, so a stop() during a wait ends the loop and skips
        // the completion message.
        runningJob = scope.launch {
            events.forEach { event ->
                delay(event.delayInMillis.toLong())
                _event.value = Event.Message("Running step ${event.id + 1}/$count - Audio engine action: ${event.action.rawValue}")
                // Only setup, pause, resume and tearDown occur in this run's list; the remaining
                // branches keep the when exhaustive.
                when (event.action) {
                    IOSystemTestActions.start, IOSystemTestActions.stop -> {
                        // Do nothing.
                    }

                    IOSystemTestActions.setup -> {
                        ioSystemController.setUp(ioSystemOptions, context) {
                            SLog.i(TAG, "Setup finished")
                        }
                    }

                    IOSystemTestActions.pause -> {
                        ioSystemController.pause()
                    }

                    IOSystemTestActions.resume -> {
                        ioSystemController.resume()
                    }

                    IOSystemTestActions.tearDown -> {
                        ioSystemController.tearDown(ioSystemOptions, context) {
                        }
                    }

                    IOSystemTestActions.create -> {
                        mirgaWrapperLoader.load()
                    }

                    IOSystemTestActions.destroy -> {
                        mirgaWrapperLoader.unload()
                    }
                }

            }

            message += "\nTest completed."
            _event.value = Event.DidStopTesting(message)
        }
    }

    // Each pause reason is sent twice in a row, first paused and then unpaused: i = 4 gives (true,
    // index 2, ACTIVITY_FINISHED) and i = 5 gives (false, ACTIVITY_FINISHED). With 1024 events
    // that is 512 pairs, cycling through the 12 reasons.
    private fun runLoadStartStopStep(stepId: String) {
        this.stepId = stepId
        val actions = listOf(
            PauseEvent.PauseEventType.UI,
            PauseEvent.PauseEventType.BACKGROUND,
            PauseEvent.PauseEventType.ACTIVITY_FINISHED,
            PauseEvent.PauseEventType.INTERRUPTION,
            PauseEvent.PauseEventType.ROUTE_CHANGE,
            PauseEvent.PauseEventType.NO_AUDIO_INPUT,
            PauseEvent.PauseEventType.NO_MIDI_DEVICE,
            PauseEvent.PauseEventType.RESTART,
            PauseEvent.PauseEventType.LOW_PERFORMANCE,
            PauseEvent.PauseEventType.ANIMATION_SCALE_WARNING,
            PauseEvent.PauseEventType.DID_ACTIC_VIDEO,
            PauseEvent.PauseEventType.RECORDING,
        )
        val count = 1024
        val events = (0 until count).map { i: Int ->
            val delayInMillis = if (i < 8) {
                Random.nextInt(1000, 5001)
            } else {
                Random.nextInt(20, 101)
            }

            TestScheduledEvent(
                id = i,
                delayInMillis = delayInMillis,
                action = IOSystemTestActions.setup,
                pauseEvent = PauseEvent(
                    i % 2 == 0,
                    actions[(i / 2) % actions.size]
                )
            )
        }

        message = "Starting..."
        _event.value = Event.DidStartTesting(message)

        runningJob = scope.launch {
            events.forEach { event ->
                delay(event.delayInMillis.toLong())
                _event.value =
                    Event.Message("Running step ${event.id + 1}/$count - Step is paused: ${event.pauseEvent.isPaused} with reason: ${event.pauseEvent.type}")
                // Suspends until every collector of the pause source has taken the event, so a
                // slow consumer stretches the schedule beyond the drawn delay.
                pauseSubject.emit(event.pauseEvent)
            }
            message += "\nTest completed."
            _event.value = Event.DidStopTesting(message)
        }
    }

    // Cycles destroy, create, setup, pause, resume and tearDown, so the wrapper is unloaded before
    // its first load. The final event, i = 1023, gives 1023 % 6 = 3, which is pause, so a full run
    // ends with the engine paused rather than torn down.
    private fun runCreateDestroyAudioEngine() {
        val actions = listOf(
            IOSystemTestActions.destroy,
            IOSystemTestActions.create,
            IOSystemTestActions.setup,
            IOSystemTestActions.pause,
            IOSystemTestActions.resume,
            IOSystemTestActions.tearDown,
        )
        val count = 1024
        val events = (0 until count).map { i: Int ->
            val delayInMillis = if (i < 32) {
                Random.nextInt(1000, 5001)
            } else if (i < 64) {
                Random.nextInt(100, 1001)
            } else {
                Random.nextInt(20, 101)
            }

            TestScheduledEvent(
                id = i,
                delayInMillis = delayInMillis,
                action = actions[i % actions.size],
                pauseEvent = PauseEvent(
                    true,
                    PauseEvent.PauseEventType.RESTART
                )
            )
        }
        message = "Starting..."
        _event.value = Event.DidStartTesting(message)

        runningJob = scope.launch {
            events.forEach { event ->
                delay(event.delayInMillis.toLong())
                _event.value = Event.Message("Running step ${event.id + 1}/$count - Audio engine action: ${event.action.rawValue}")

                when (event.action) {
                    IOSystemTestActions.start, IOSystemTestActions.stop -> {
                        // Do nothing.
                    }

                    IOSystemTestActions.setup -> {
                        ioSystemController.setUp(ioSystemOptions, context) {
                            SLog.i(TAG, "Setup finished")
                        }
                    }

                    IOSystemTestActions.pause -> {
                        ioSystemController.pause()
                    }

                    IOSystemTestActions.resume -> {
                        ioSystemController.resume()
                    }

                    IOSystemTestActions.tearDown -> {
                        ioSystemController.tearDown(ioSystemOptions, context) {
                        }
                    }

                    IOSystemTestActions.create -> {
                        mirgaWrapperLoader.load()
                        // A false result is reported as a progress message only; the loop carries
                        // on with the next action regardless.
                        val isFactorySetup = mirgaFactory.setUp()

                        if (!isFactorySetup) {
                            _event.value = Event.Message("Error: Mirga factory setup failed.")
                        }
                    }

                    IOSystemTestActions.destroy -> {
                        ioSystemController.reset() // IMPORTANT: Always reset before destroy.
                        mirgaWrapperLoader.unload()
                    }
                }
            }

            message += "\nTest completed."
            _event.value = Event.DidStopTesting(message)
        }
    }

    // Picks one prerecorded drag sequence at random and replays it through the drag source.
    private fun runSwipeWithStyle(stepId: String) {
        var gestureId = 0
        val sequence = StressTestsServiceData.dragEvents.random()

        // Mapping runs eagerly before launch, so once it is done gestureId holds the total number
        // of BEGAN events and serves as the denominator in progress messages. Events before the
        // first BEGAN get gesture 0. Each BEGAN waits 5000 ms, giving a pause between gestures,
        // while the moves within a gesture follow every 10 ms.
        val events = sequence.mapIndexed { i, dragEvent ->
            TestScheduledDragEvent(
                id = i,
                gestureId = if (dragEvent.state == DragEvent.DragEventState.BEGAN) ++gestureId else gestureId,
                delayInMillis = if (dragEvent.state == DragEvent.DragEventState.BEGAN) 5000 else 10,
                dragEvent = dragEvent,
            )
        }

        message = "Starting..."
        _event.value = Event.DidStartTesting(message)

        runningJob = scope.launch {
            events.forEach { event ->
                delay(event.delayInMillis.toLong())
                _event.value =
                    Event.Message("Running step ${event.gestureId}/$gestureId state: ${event.dragEvent.state}")
                // Like the pause flow, this emit waits for every subscriber, so gesture timing
                // depends on how fast the drag consumers run.
                dragStreamSubject.emit(event.dragEvent)
            }

            message += "\nTest completed."
            _event.value = Event.DidStopTesting(message)
        }
    }

    // Starts the scheduler for the configured lesson step. Recorded data is exported before the
    // result is examined, so the export runs on both success and failure.
    private fun schedule(stepId: String) {
        quincyScheduler.launch(config.lessonStepId) { result ->
            if (config.configuration.recordingConfiguration.anyRecordingEnabled) {
                recordingService.exportData()
            }
            result.onSuccess {
                message += "\n\uD83C\uDF89\uD83C\uDF89\uD83C\uDF89 The scheduler has finished with the reason: ${it.name}! Will tear down the audio system..."
                _event.value = Event.Message(message)
                // DidStopTesting below is published as soon as tearDown returns, independent of
                // when its completion lambda runs.
                ioSystemController.tearDown(ioSystemOptions, context) {
                    SLog.i(TAG, "Tear down completed")
                }
                message += "\n\u2713 Done. The audio system has been teared down."
                _event.value = Event.DidStopTesting(message)
            }
            // A failure is only logged; no stop event is published, so observers keep the last
            // state they saw.
            result.onFailure {
                SLog.e(TAG, it)
            }
        }
    }
}
