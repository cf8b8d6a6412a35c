package com.dralanex.solsania.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dralanex.mirga.wrapper.factory.MirgaConfig
import com.dralanex.mirga.wrapper.factory.MirgaProcessingType
import com.dralanex.solsania.R
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupTracker
import com.dralanex.solsania.service.environment.EnvironmentType
import com.dralanex.solsania.view.flyer.FlyerFragment
import com.dralanex.solsania.view.flyer.svg.media.SVGImageCache
import java.nio.file.Paths
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.StubServer

/**
 * The trainer started as the host starts it, on step "step-basic-1" served (release "q1") by the server
 * stand-in that the configuration's host override points at.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DralanexActivityStepTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = StubServer.start(Paths.get("stubs/server/data"), 0)
    private val progress = CopyOnWriteArrayList<Map<String, Any>>()
    private val tracking = CopyOnWriteArrayList<Map<String, Any>>()
    private val uiTracking = CopyOnWriteArrayList<Map<String, Any>>()
    private val reasons = CopyOnWriteArrayList<NavigationReason>()

    @Before
    fun startHost() {
        startKoin { androidContext(app) }
        // Frames wait for the clock that runUntil advances: else each frame the scene draws moves the clock on,
        // and the looper never idles.
        ShadowChoreographer.setPaused(true)
        Dralanex1InterfaceWrapper.dralanex1Interface = Dralanex1Interface(
            trackingCallback = { tracking += it },
            uiTrackingCallback = { uiTracking += it },
            activityProgressCallback = { progress += it },
            navigationCallback = { reasons += it },
            trainerRunningCallback = {},
        )
        Dralanex1InterfaceWrapper.audioSetupTracker = AudioSetupTracker(CoroutineScope(Dispatchers.Unconfined))
    }

    @After
    fun stopHost() {
        Dralanex1InterfaceWrapper.dralanex1Interface = null
        Dralanex1InterfaceWrapper.audioSetupTracker = null
        stopKoin()
        server.stop()
    }

    /**
     * Runs the main looper, its clock kept with the real one (the trainer times its steps on both), while the IO
     * threads work, until [done] or [seconds] have passed.
     */
    private fun runUntil(seconds: Int, done: () -> Boolean) {
        val start = System.currentTimeMillis()
        var ran = 0L
        while (!done() && ran < seconds * 1000L) {
            Thread.sleep(10)
            val now = System.currentTimeMillis() - start
            shadowOf(Looper.getMainLooper()).idleFor(now - ran, TimeUnit.MILLISECONDS)
            ran = now
        }
    }

    /** The trainer on [step], as the host starts it. */
    private fun startTrainer(step: String): DralanexActivity {
        val configuration = Configuration(
            rootBundleUrl = app.getExternalFilesDir("")!!.path,
            mirgaConfig = MirgaConfig(
                false, "model.onnx", "filterbank.npy", MirgaProcessingType.MIDI, 48000, 192, 4, 1f, app.cacheDir.path, "",
            ),
            midiConfig = MIDIConfiguration("soundfont.sf2", 192, 48000),
            environment = EnvironmentType.PRODUCTION,
            quincyHostOverride = server.baseUrl(),
            dataRecordingRootFolder = app.cacheDir.path + "/rec",
            recordingConfiguration = RecordingConfiguration(audioRecording = false, eventRecording = false),
            generateMidiSound = false,
            debugMode = false,
            inputSimulation = false,
            lesson = Lesson("1", "1", step, "Basics", LessonStepType.entries.first()),
            contentConfig = ContentConfig(quincyReleaseTag = "q1", eddieSongId = null),
        )
        return Robolectric.buildActivity(
            DralanexActivity::class.java,
            DralanexActivity.newIntent(app, DralanexActivityConfig(step, configuration)),
        ).setup().get()
    }

    @Test
    fun playsTheServedStepAndReportsItsProgressAndTheExit() {
        val activity = startTrainer("step-basic-1")

        // The step is downloaded, its score read and shown, and its first task played through.
        runUntil(40) { progress.any { it["eventType"] == "taskCompleted" } }
        assertNotNull(GlobalContext.get().get<SVGImageCache>().getImage("step-basic-1/img/score.svg"))
        assertTrue((activity.supportFragmentManager.findFragmentById(R.id.flyerContainer) as FlyerFragment).isVisible)
        val first = progress.first { it["eventType"] == "taskCompleted" }
        assertEquals("a1", first["segmentId"])
        assertEquals(0.6, first["successThreshold"])
        // playAlong.js's tracking payload: nothing was played, so a1 missed its threshold on the first attempt.
        assertEquals(0, first["attempt"])
        assertEquals(false, first["passed"])
        val activityInfo = (first["activity"] as Map<*, *>).filterKeys { it in setOf("id", "directory", "template") }
        assertEquals(mapOf("id" to "play", "directory" to "step-basic-1/", "template" to "playAlong"), activityInfo)
        assertTrue(reasons.isEmpty())
        // A MIDI lesson with no MIDI keyboard connected: the trainer's alert is reported to the host.
        assertTrue(tracking.any { it["eventIdentifier"] == "deviceDisconnectedAlert" })

        // Back, handled by the pause menu, leaves the trainer as its exit button does.
        activity.onBackPressedDispatcher.onBackPressed()
        runUntil(5) { reasons.isNotEmpty() }
        assertEquals(listOf(NavigationReason.EXIT_BUTTON), reasons)
        assertTrue(uiTracking.any { it["eventIdentifier"] == "exitButton" })
        assertTrue(activity.isFinishing)
    }

    /** A restart from the pause menu, then the step's multiline activity: its score shows (a restart hid the multiline score for good). */
    @Test
    fun aMultilineScoreAfterARestartShows() {
        val activity = startTrainer("step-lines-1") // a flyer activity, then a multiline score
        val menu = { id: Int -> activity.findViewById<View>(R.id.pauseMenuContainer)?.findViewById<View>(id) }
        runUntil(20) { menu(R.id.pauseButton)?.let { it.isShown && it.isEnabled } == true }
        menu(R.id.pauseButton)!!.performClick()
        runUntil(10) { menu(R.id.restartButton)!!.run { isShown && isEnabled } }
        menu(R.id.restartButton)!!.performClick()

        // The flyer is played through again; then the multiline activity adds its score to the scene.
        val score = { (activity.findViewById<ViewGroup>(R.id.scoreContainer)?.getChildAt(0) as ViewGroup?)?.getChildAt(0) }
        runUntil(60) { score() != null }
        assertTrue(progress.any { it["eventType"] == "activityCompleted" })
        assertTrue(score()!!.isShown)
    }
}
