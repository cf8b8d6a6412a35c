/*
 * Starts the app with no deep link, signs in with a token from the class-wide server, and drives
 * the home screen through HomeScreen, whose waits settle the host between checks. It waits for
 * home, opens the Courses tab, checks that no lesson shows yet, then taps the course and waits for
 * its lessons.
 */
package com.dralanex.piano

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.dralanex.piano.StartApp.Companion.launch
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J05: from the home screen, the Courses tab lists the server's courses; a course opens its lessons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CoursesTabTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val screen = HomeScreen(host, compose)

    @Test
    fun theCoursesTabOpensACoursesLessons() {
        launch(null)
        host.signIn(ApplicationProvider.getApplicationContext(), server.server.issueToken("courses@example.test", "secret"))
        screen.waitFor("home") { screen.shows("Current course") }

        screen.tapTab("Courses")
        screen.waitFor("the course list") { screen.showsTag("coursesTab") && screen.shows("Piano basics") }
        // No lesson title may show in the course list, so the last wait proves that tapping the
        // course is what brought its lessons.
        assertFalse(screen.shows("Meet the keys"))

        screen.tapText("Piano basics")
        screen.waitFor("the lessons of course 29") { screen.shows("Meet the keys") && screen.shows("Step by step") }
    }
}
