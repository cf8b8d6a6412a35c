/*
 * Starts TrainerStressTestActivity with create() only, once from the intent built by newIntent
 * with a StressTestsActivityConfig and once from a bare intent with no config. With a config, the
 * activity must stay open and put a Compose view on top of the trainer's root container. Without
 * one, it must finish and report a single configuration error to the host's navigation callback.
 * The host interface and Koin are set before and cleared after each test, because the wrapper and
 * the Koin context are process-wide.
 */
package com.dralanex.solsania.app

import android.content.Intent
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.dralanex.mirga.wrapper.factory.MirgaConfig
import com.dralanex.mirga.wrapper.factory.MirgaProcessingType
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupTracker
import com.dralanex.solsania.R
import com.dralanex.solsania.service.environment.EnvironmentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The stress-test screen started from its intent, with the host interface set as the trainer's host sets it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TrainerStressTestActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Filled only through the host's navigation callback, so it shows exactly what the activity
     * reported.
     */
    private val reasons = mutableListOf<NavigationReason>()

    /**
     * Shared trainer configuration; with it, create() alone must not finish the activity, even
     * though its step id and paths point at nothing that exists.
     */
    private val configuration = Configuration(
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
    )

    @Before
    fun startHost() {
        startKoin { androidContext(app) }
        Dralanex1InterfaceWrapper.dralanex1Interface = Dralanex1Interface(
            trackingCallback = {},
            uiTrackingCallback = {},
            activityProgressCallback = {},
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
    }

    @Test
    fun itStartsFromItsIntentAndShowsTheTestPanelOverTheTrainer() {
        // testCreateDestroyAudioEngine is the stress test passed in; the assertions below check
        // only the screen, not the test's run.
        val config = StressTestsActivityConfig("missing-step", configuration, StressTestsService.Test.testCreateDestroyAudioEngine)
        val activity = Robolectric.buildActivity(
            TrainerStressTestActivity::class.java,
            TrainerStressTestActivity.newIntent(app, config),
        ).create().get()

        assertFalse(activity.isFinishing)
        assertTrue(reasons.isEmpty())
        // The trainer's screen, then the scrim and the details panel added on top of it.
        val root = activity.findViewById<ViewGroup>(R.id.dralanexContainer)
        // The last child is drawn on top of the others, so this checks that the ComposeView was
        // added after the trainer's own views.
        assertTrue(root.getChildAt(root.childCount - 1) is ComposeView)
    }

    @Test
    fun withoutAConfigItExitsWithAConfigurationError() {
        // This intent has no config extra, which is the case the activity must reject.
        val activity = Robolectric.buildActivity(
            TrainerStressTestActivity::class.java,
            Intent(app, TrainerStressTestActivity::class.java),
        ).create().get()

        assertTrue(activity.isFinishing)
        // The list must equal exactly one reason, so a second report or a plain exit reason would
        // fail the check.
        assertEquals(listOf(NavigationReason.EXIT_WITH_CONFIGURATION_ERROR), reasons)
    }
}
