package com.dralanex.piano

import android.Manifest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.dralanex.piano.Bridges.HostAudioOutput
import com.dralanex.piano.StartApp.Companion.launch
import com.dralanex.solsania.app.Dralanex1InterfaceWrapper
import com.dralanex.solsania.app.DralanexActivity
import com.dralanex.solsania.app.DralanexActivityConfig
import com.dralanex.solsania.app.NavigationReason
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J06: a lesson's steps; a step opens the trainer (DralanexActivity) and its exit comes back to the steps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [HostAudioOutput::class])
class LessonStepsTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val screen = HomeScreen(host, compose)

    @Test
    fun aStepOpensTheTrainerAndItsExitReturnsToTheSteps() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO) // the acoustic trainer listens
        launch("LessonsPage?courseId=29&lessonId=674")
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

        // What DralanexActivity does as it finishes: it tells the host why.
        Dralanex1InterfaceWrapper.dralanex1Interface!!.navigationCallback(NavigationReason.EXIT_BUTTON)
        screen.waitFor("the steps again") { screen.showsTag("stepNav-view-step-67401") }
    }
}
