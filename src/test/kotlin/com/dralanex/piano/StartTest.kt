/*
 * Starts the app as the launcher does, signs in and waits until home shows the current course and
 * the server's course. It then checks that the boot splash layout has left MainActivity. waitFor
 * polls the screen's text the same way as in the deep-link test.
 */
package com.dralanex.piano

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.dralanex.piano.StartApp.Companion.launch
import com.dralanex.piano.StartApp.Companion.textOnScreen
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StartTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * This returns the MainActivity that launch built, so the test can look up its views after
     * sign-in.
     */
    private fun startSignedIn(uri: String?, learner: String): MainActivity {
        val activity = launch(uri)
        host.signIn(ApplicationProvider.getApplicationContext(), server.server.issueToken("$learner@example.test", "secret"))
        return activity
    }

    private fun waitFor(vararg texts: String) {
        var seen = emptyList<String>()
        repeat(80) {
            host.settle(250)
            seen = textOnScreen(compose)
            if (texts.all { text -> seen.any { text in it } }) return
        }
        throw AssertionError("${texts.toList()} never showed; on screen: $seen")
    }

    @Test
    fun theLauncherReachesTheHomeScreenWithTheServersCourse() {
        val activity = startSignedIn(null, "home")
        waitFor("Current course", "Piano basics")
        // The splash leaves once its running loop ends
        repeat(20) { if (activity.findViewById<View>(R.id.bootsplash_layout_id) != null) host.settle(250) }
        assertNull(activity.findViewById<View>(R.id.bootsplash_layout_id))
    }
}
