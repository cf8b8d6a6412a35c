package com.dralanex.piano

import android.Manifest
import android.media.midi.MidiDeviceInfo
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.dralanex.piano.Bridges.HostAudioOutput
import com.dralanex.piano.StartApp.Companion.launch
import com.dralanex.solsania.R
import com.dralanex.solsania.app.DralanexActivity
import com.dralanex.solsania.app.DralanexActivityConfig
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupTracker
import com.dralanex.solsania.view.midi.embeded.MediaMIDIDevices
import com.dralanex.solsania.view.midi.embeded.SystemMidiService
import com.dralanex.solsania.view.midi.embeded.SystemMidiService.Companion.device
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** J06: a lesson's steps; a step opens the trainer (DralanexActivity) and its pause menu's exit comes back to the steps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [HostAudioOutput::class])
class LessonStepsTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val screen = HomeScreen(host, compose)

    /** While the trainer plays, its frames wait for the looper's clock and Compose can't idle: waits settle the host alone. */
    private fun inTrainer(what: String, seen: () -> Boolean) {
        repeat(160) { if (seen()) return; host.settle(250) }
        throw AssertionError("$what never showed")
    }

    @Test
    fun aStepOpensTheTrainerAndItsExitReturnsToTheSteps() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO) // the acoustic trainer listens
        // A USB keyboard on the system's MIDI service (Robolectric has none when the app starts, so the app's MIDI
        // registry is opened on it here as at start): without one the trainer stops at its no-MIDI-device alert.
        SystemMidiService(app.cacheDir).apply { install(app) }.plugIn(device(MidiDeviceInfo.TYPE_USB, "Keys 49"))
        MediaMIDIDevices.initialize(app)
        launch("LessonsPage?courseId=29&lessonId=674")
        val trackers = { shadowOf(app).registeredReceivers.count { it.broadcastReceiver is AudioSetupTracker } }
        val trackersBefore = trackers()
        host.signIn(app, server.server.issueToken("steps@example.test", "secret"))
        screen.waitFor("lessons of course 29") { screen.shows("Meet the keys") }

        screen.tapText("Meet the keys")
        screen.waitFor("steps of lesson 674") { screen.showsTag("stepNav-view-step-67401") && screen.showsTag("stepNav-view-step-67402") }

        screen.tapTag("stepNav-view-step-67401")
        screen.waitFor("the trainer") { shadowOf(app).peekNextStartedActivity() != null }
        val trainer = shadowOf(app).nextStartedActivity
        assertEquals(DralanexActivity::class.java.name, trainer.component?.className)
        val step = trainer.getParcelableExtra<DralanexActivityConfig>("config")!!
        assertEquals("step-basic-1", step.lessonStepId)
        assertEquals("674", step.configuration.lesson.lessonId)
        screen.waitFor("the trainer's backdrop") { !screen.showsTag("stepNav-view-step-67401") }

        // The trainer's own controls: the HUD's pause button, then the pause menu's exit.
        ShadowChoreographer.setPaused(true) // else each frame moves the clock on and the trainer's looper never idles
        val controller = Robolectric.buildActivity(DralanexActivity::class.java, trainer).setup()
        // The pause menu's controls (the multiline score has an exit button of its own).
        val menu = { id: Int -> controller.get().findViewById<View>(R.id.pauseMenuContainer)?.findViewById<View>(id) }
        inTrainer("its pause button") { menu(R.id.pauseButton)?.let { it.isShown && it.isEnabled } == true }
        menu(R.id.pauseButton)!!.performClick()
        // The menu, while shown, holds the pause button off.
        inTrainer("the pause menu") { !menu(R.id.pauseButton)!!.isEnabled && menu(R.id.exitButton)!!.run { isShown && isEnabled } }
        menu(R.id.exitButton)!!.performClick()
        inTrainer("the trainer's finish") { controller.get().isFinishing }
        controller.pause().stop().destroy() // as the system ends a finished activity
        ShadowChoreographer.setPaused(false)
        screen.waitFor("the steps again") { screen.showsTag("stepNav-view-step-67401") }
        // The trainer screen's audio route tracker ends with it.
        assertEquals(trackersBefore, trackers())
    }
}
