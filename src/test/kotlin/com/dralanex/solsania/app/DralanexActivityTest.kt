/*
 * Starts DralanexActivity through create() only, once without and once with the host interface set
 * in Dralanex1InterfaceWrapper. It then checks whether the activity finishes, what reaches the
 * navigation callback, and which containers and Koin bindings exist. The wrapper fields are
 * static, so each test sets them itself and stopHost clears them; the test without an interface
 * depends on that reset. Koin runs on a process-wide context, so it is started before and stopped
 * after each test, because a second startKoin on a live context throws.
 */
package com.dralanex.solsania.app

import com.dralanex.mirga.wrapper.factory.MirgaConfig
import com.dralanex.mirga.wrapper.factory.MirgaProcessingType
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupTracker
import com.dralanex.solsania.R
import com.dralanex.solsania.service.environment.EnvironmentType
import com.dralanex.solsania.service.scheduler.QuincySchedulerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The trainer started as the host starts it: DralanexActivity.newIntent with a step config. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DralanexActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Collects every NavigationReason the host callback receives; it stays empty unless the
     * activity asks the host to navigate.
     */
    private val reasons = mutableListOf<NavigationReason>()

    /**
     * Both tests use this same config, so the only difference between them is whether the host
     * interface is set.
     */
    private val config = DralanexActivityConfig(
        lessonStepId = "missing-step",
        configuration = Configuration(
            rootBundleUrl = "/tmp/bundle",
            mirgaConfig = MirgaConfig(false, "model.onnx", "filterbank.npy", MirgaProcessingType.MIDI, 48000, 192, 4, 1f, "/tmp", ""),
            midiConfig = MIDIConfiguration("soundfont.sf2", 192, 48000),
            environment = EnvironmentType.DEVELOPMENT,
            quincyHostOverride = null,
            dataRecordingRootFolder = "/tmp/rec",
            recordingConfiguration = RecordingConfiguration(audioRecording = false, eventRecording = false),
            generateMidiSound = false,
            debugMode = false,
            inputSimulation = false,
            lesson = Lesson("course", "lesson", "missing-step", "Lesson", LessonStepType.entries.first()),
        ),
    )

    @Before
    fun startHost() {
        startKoin { androidContext(app) }
    }

    @After
    fun stopHost() {
        Dralanex1InterfaceWrapper.dralanex1Interface = null
        Dralanex1InterfaceWrapper.audioSetupTracker = null
        stopKoin()
    }

    @Test
    fun withoutTheHostInterfaceItExitsAtOnce() {
        // With the looper paused, only the synchronous work of create() has run when the assertion
        // is made.
        val activity = Robolectric.buildActivity(DralanexActivity::class.java, DralanexActivity.newIntent(app, config)).create().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withTheHostInterfaceItLoadsTheTrainerAndBuildsItsScreen() {
        Dralanex1InterfaceWrapper.dralanex1Interface = Dralanex1Interface(
            trackingCallback = {},
            uiTrackingCallback = {},
            activityProgressCallback = {},
            navigationCallback = { reasons += it },
            trainerRunningCallback = {},
        )
        // A tracker on Dispatchers.Unconfined runs its collectors at once in the calling thread
        // instead of waiting for the paused main looper.
        Dralanex1InterfaceWrapper.audioSetupTracker = AudioSetupTracker(CoroutineScope(Dispatchers.Unconfined))

        val activity = Robolectric.buildActivity(DralanexActivity::class.java, DralanexActivity.newIntent(app, config)).create().get()

        // Even with a step id that no bundle holds, create() alone must leave the activity
        // running.
        assertFalse(activity.isFinishing)
        assertTrue(reasons.isEmpty())
        // Each of these containers must be in the layout by the end of create(); findViewById
        // returns null for a missing one.
        for (id in listOf(R.id.flyerContainer, R.id.handVideoContainer, R.id.hudContainer, R.id.explainerContainer)) {
            assertNotNull(activity.findViewById(id))
        }
        // The trainer's Koin graph is loaded, so its step scheduler resolves.
        assertNotNull(GlobalContext.get().getOrNull<QuincySchedulerType>())
    }
}
