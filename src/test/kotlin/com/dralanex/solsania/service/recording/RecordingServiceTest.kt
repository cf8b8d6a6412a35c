/*
 * Checks that a recording service writes each task run into a numbered folder under a temporary
 * root, holding the run's events, performance data and a config.json of metadata. Most tests build
 * the service by hand. They wire it to a settable clock, an event recorder reading that same
 * clock, a shared flow of performance data and unconfined dispatchers, so start, emit and
 * exportData all finish on the test thread before the files are read back. One test drives the
 * real app from the home screen into the trainer activity, and one checks the trainer
 * configuration's decision on whether to record.
 */
package com.dralanex.solsania.service.recording

import android.Manifest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.trainerConfig.TrainerConfigRepository
import com.dralanex.home.shared.data.repository.trainerConfig.memory.MemoryTrainerConfigRepository
import com.dralanex.home.shared.entity.SoundOutputType
import com.dralanex.home.shared.entity.TrainerInputDeviceType
import com.dralanex.mirga.wrapper.MirgaDataRecorder
import com.dralanex.mirga.wrapper.MirgaDataRecorderWrapper
import com.dralanex.mirga.wrapper.MirgaWrapperLoader
import com.dralanex.mirga.wrapper.model.MIRTaskMode
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.Bridges.HostAudioOutput
import com.dralanex.piano.HomeScreen
import com.dralanex.piano.MainApplication
import com.dralanex.piano.ServerRule
import com.dralanex.piano.StartApp.Companion.launch
import com.dralanex.solsania.app.DralanexActivity
import com.dralanex.solsania.app.DralanexActivityConfig
import com.dralanex.solsania.app.RecordingConfiguration
import com.dralanex.solsania.model.musicaltime.StructuredMusicalTime
import com.dralanex.solsania.model.playlist.item.FlyerPlayItem
import com.dralanex.solsania.model.playlist.item.PerformanceData
import com.dralanex.solsania.model.systemtiming.time.Executor
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.model.task.Task
import com.dralanex.solsania.service.event.recorder.EventRecorder
import com.dralanex.solsania.service.event.recorder.RecordableEvent
import com.dralanex.solsania.service.relaxed
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A step's run is recorded into its own folder: the trainer's events, Mirga's logs, the performance data and config.json;
 * the home asks for recording by the trainer configuration's rule (the debug panel's always-record toggle).
 */
@RunWith(RobolectricTestRunner::class)
class RecordingServiceTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    /**
     * A fresh root per test means run folders are numbered from "1" again in each test.
     */
    @get:Rule val folder = TemporaryFolder()
    /**
     * Order 0 makes the host rule the outer rule, so it is set up before the Compose rule and torn
     * down after it.
     */
    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val screen = HomeScreen(host, compose)

    /** The device clock, in seconds. */
    private val clock = object : SystemTiming {
        // Tests set this before each call that reads the time; starting at 100 is why a run
        // started at once records startTime 100.0.
        var seconds = 100.0
        override val executor: Executor = relaxed()
        override fun now() = seconds
    }
    /**
     * With no replay and no buffer, a value reaches the service only if it is already collecting
     * when emit is called; because the service collects on an unconfined dispatcher, emit returns
     * after the value has been taken.
     */
    private val performance = MutableSharedFlow<PerformanceData>()
    /**
     * Events are stamped with clock.seconds at addEvent, which lets a test set their times out of
     * order.
     */
    private val eventRecorder = EventRecorder(clock)

    // Wired as the trainer's Koin module wires it, run on the test thread.
    private fun service(config: RecordingConfiguration = RecordingConfiguration(audioRecording = false, eventRecording = true)): RecordingService {
        // The Mirga wrapper library is loaded before the wrapper is built below.
        MirgaWrapperLoader().load()
        return RecordingService(RecordingFolderProvider(folder.root.path), clock, eventRecorder,
            MirgaDataRecorder(MirgaDataRecorderWrapper()), performance, CoroutineScope(Dispatchers.Unconfined), config, Dispatchers.Unconfined)
    }

    /**
     * A tempo of 90 and a duration of 8 come back unchanged as "tempo" and "duration" in
     * config.json.
     */
    private fun task(id: String) = Task(
        id = id, type = MIRTaskMode.IN_TIME, tempo = 90.0, duration = 8.0, listenAudioCue = null, playAudioCue = null,
        backingTrack = null, flyerItem = FlyerPlayItem("score.svg", 0.0, 1.0, false, 0.0, true, 0.0, 8.0),
        countInMetronomeItem = null, infiniteMetronomePlayItem = null, expectationsItem = null, handVideoItem = null,
        startVoiceOver = null, taskRepetition = null, timeSignature = StructuredMusicalTime(4, 4, 0),
    )

    /**
     * The payload map is written to the events CSV as JSON, for example {"pitch":62}.
     */
    private fun note(pitch: Int) = object : RecordableEvent {
        override val eventType = "noteOn"
        override val payload: Map<String, Any> = mapOf("pitch" to pitch)
    }

    @Suppress("UNCHECKED_CAST")
    private fun config(run: Int) = Gson().fromJson(File(folder.root, "$run/config.json").readText(), Map::class.java) as Map<String, Any>

    @Test
    @Config(application = MainApplication::class, shadows = [HostAudioOutput::class])
    fun withTheAlwaysRecordToggleOnAStepOpenedFromTheHomeRecordsItsRun() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO) // the acoustic trainer listens
        // Opens the deep link to course 29, lesson 674 before signing in with a token issued by
        // the class's server.
        launch("LessonsPage?courseId=29&lessonId=674")
        host.signIn(app, server.server.issueToken("recorder@example.test", "secret"))
        // The debug panel's always-record and stress-test toggles, written as its effects write them
        GlobalContext.get().get<TrainerConfigRepository>().alwaysTrainerRecordData = true
        GlobalContext.get().get<AppConfigRepository>().setStressTestMode(true)
        screen.waitFor("lessons of course 29") { screen.shows("Meet the keys") }
        screen.tapText("Meet the keys")
        screen.waitFor("steps of lesson 674") { screen.showsTag("stepNav-view-step-67401") }
        screen.tapTag("stepNav-view-step-67401")
        // Polls until the lesson screen has started another activity; nextStartedActivity below
        // then takes that intent off the queue.
        screen.waitFor("the trainer") { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        val configuration = intent.getParcelableExtra<DralanexActivityConfig>("config")!!.configuration
        // The stress-test toggle reaches the trainer through the intent's parcelled configuration.
        assertTrue(configuration.isStressModeEnabled)

        // The trainer plays the step; its first task's run is exported into the launch's own folder.
        Robolectric.buildActivity(DralanexActivity::class.java, intent).setup()
        // The first exported run of a launch sits in folder "1" under the recording root taken
        // from the intent.
        val run = File(configuration.dataRecordingRootFolder, "1")
        screen.waitFor("the first run's recording") { File(run, "config.json").exists() }
        // Two folders (audio, midi) and five files make up a full run; comparing sets ignores the
        // listing order.
        assertEquals(setOf("audio", "midi", "solsania_events.csv", "mirga_events.csv", "mirga_data.json", "performance_data.json", "config.json"),
            run.list()!!.toSet())
        @Suppress("UNCHECKED_CAST")
        val meta = Gson().fromJson(File(run, "config.json").readText(), Map::class.java) as Map<String, Any>
        // The first task's id, loop 0 and the device name are read back from the run's metadata.
        assertEquals(listOf("a1", 0.0, "robolectric"), listOf(meta["id"], meta["loopIndex"], meta["device"]))
    }

    @Test
    fun aTasksRunIsExportedWithItsEventsPerformanceAndMetaData() = runBlocking {
        val recording = service()
        // The false flag stores a plain value; the true flag below stores a list of timestamped
        // entries instead.
        recording.addRecordingMetaData(RecordingMetaDataKeys.DEVICE, "Pixel 8", false)
        recording.addRecordingMetaData(RecordingMetaDataKeys.TEMPO_FACTOR, 1.0, true)

        // Starting reads the clock, so this run starts at 100.0 and event times are measured from
        // it.
        recording.start(task("task-1"))
        clock.seconds = 102.5
        eventRecorder.addEvent(note(60))
        // Setting the clock backwards makes this second event earlier: 101.25 - 100 = 1.25, before
        // the first event's 102.5 - 100 = 2.50.
        clock.seconds = 101.25
        eventRecorder.addEvent(note(62))
        // Appends a second entry, stamped 101.25, to the list started at 100.0, as the expected
        // tempoFactor below shows.
        recording.addRecordingMetaData(RecordingMetaDataKeys.TEMPO_FACTOR, 0.8, true)
        performance.emit(PerformanceData("""{"accuracy":0.9}"""))
        // exportData writes the current run; join waits until every file is written.
        recording.exportData().join()

        val run = File(folder.root, "1")
        // Events are timed from the run's start and sorted by that time.
        assertEquals("\"Relative Time\", \"Type\", \"Payload\"\n\n1.25, noteOn, {\"pitch\":62}\n2.50, noteOn, {\"pitch\":60}\n",
            File(run, "solsania_events.csv").readText())
        assertEquals("""{"accuracy":0.9}""", File(run, "performance_data.json").readText())
        assertTrue(File(run, "mirga_events.csv").readText().startsWith("events"))
        assertEquals(
            mapOf("id" to "task-1", "tempo" to 90.0, "duration" to 8.0, "loopIndex" to 0.0, "startTime" to 100.0, "device" to "Pixel 8",
                "tempoFactor" to listOf(mapOf("timeStamp" to "100.0", "value" to 1.0), mapOf("timeStamp" to "101.25", "value" to 0.8))),
            config(1),
        )
    }

    @Test
    fun eachStartExportsThePreviousRunAndARepeatedTaskCountsItsLoops() = runBlocking {
        val recording = service()
        recording.start(task("a"))
        // Starting again exports the run before it, and the same task id raises loopIndex from 0
        // to 1.
        recording.start(task("a"))
        // A different task id resets loopIndex to 0.
        recording.start(task("b"))
        // Exports the third run, so there are three folders in all.
        recording.exportData().join()

        assertEquals(listOf(0.0, 1.0, 0.0), (1..3).map { config(it)["loopIndex"] })
        assertEquals(listOf("a", "a", "b"), (1..3).map { config(it)["id"] })
    }

    @Test
    fun afterCleanUpRunsAreCountedAfreshWithoutTheOldMetaDataOrPerformance() = runBlocking {
        val recording = service()
        recording.addRecordingMetaData(RecordingMetaDataKeys.SAMPLE_RATE, 48000, false)
        performance.emit(PerformanceData.empty())
        recording.start(task("a"))
        // cleanUp drops the unexported run of "a", the metadata and the performance data, and
        // resets the run counter, so the next run is folder "1" again.
        recording.cleanUp()
        // A plain value replaces a timestamped list under the same key.
        recording.addRecordingMetaData(RecordingMetaDataKeys.TEMPO_FACTOR, 0.5, true)
        recording.addRecordingMetaData(RecordingMetaDataKeys.TEMPO_FACTOR, 0.75, false)
        performance.emit(PerformanceData("""{"accuracy":0.5}"""))

        recording.start(task("b"))
        recording.exportData().join()
        assertEquals("b", config(1)["id"])
        // The plain 0.75 replaced the one-entry list made by the call before it.
        assertEquals(0.75, config(1)["tempoFactor"])
        assertFalse(config(1).containsKey("sampleRate"))
        assertEquals("""{"accuracy":0.5}""", File(folder.root, "1/performance_data.json").readText())
    }

    @Test
    fun withoutEventRecordingNothingIsExportedAndWithoutAnyRecordingNothingStarts() = runBlocking {
        // With audio on and events off, a run folder is made but holds only the audio and midi
        // folders.
        service(RecordingConfiguration(audioRecording = true, eventRecording = false)).run {
            start(task("a"))
            exportData().join()
        }
        assertEquals(setOf("audio", "midi"), File(folder.root, "1").list()!!.toSet())

        // newFolder gives a folder this test has not used; "idle" inside it is never created in
        // advance.
        val idle = File(folder.newFolder(), "idle")
        RecordingService(RecordingFolderProvider(idle.path), clock, eventRecorder, MirgaDataRecorder(MirgaDataRecorderWrapper()), performance,
            CoroutineScope(Dispatchers.Unconfined), RecordingConfiguration(audioRecording = false, eventRecording = false), Dispatchers.Unconfined)
            .start(task("a"))
        assertFalse(idle.exists())
    }

    @Test
    fun theRecordingDecisionIsTheToggleElseMidiBuiltInSoundAndTheExperimentThenADrawByCourse() {
        // Neither the input nor the sound setting of a fresh repository records anything at course
        // 674.
        val trainerConfig = MemoryTrainerConfigRepository() // MIDI input, the controller's sound
        assertFalse(trainerConfig.getShouldTrainerRecordData(true, 674))
        trainerConfig.soundOutputType = SoundOutputType.BUILTIN
        assertFalse(trainerConfig.getShouldTrainerRecordData(false, 674))
        // Popular courses (29, 1, 16) record 5 draws in 100, the others 20.
        val recorded = { courseId: Int -> (1..1000).count { trainerConfig.getShouldTrainerRecordData(true, courseId) } }
        // At 5 in 100 against 20 in 100, course 29 should record about 50 times and course 674
        // about 200, so the first count lies between 1 and the second.
        assertTrue(recorded(29) in 1 until recorded(674))
        trainerConfig.inputDeviceType = TrainerInputDeviceType.ACOUSTIC
        // Acoustic input turns the draw off again.
        assertFalse(trainerConfig.getShouldTrainerRecordData(true, 674))
        trainerConfig.alwaysTrainerRecordData = true
        // The toggle records whatever the flag and the course.
        assertTrue(trainerConfig.getShouldTrainerRecordData(false, 29))
    }
}
