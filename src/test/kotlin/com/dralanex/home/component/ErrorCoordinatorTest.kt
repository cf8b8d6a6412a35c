package com.dralanex.home.component

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.dralanex.home.AppRun
import com.dralanex.home.shared.ui.error.ErrorTestIds
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.MainApplication
import com.dralanex.piano.ServerRule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J14 from the launcher: with the course list failing on the server, the home shows its error view; each
 * Retry fails again, and from the second failed retry on the view offers sign-out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ErrorCoordinatorTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val run = AppRun(server, host, compose)

    /** The error view up, and no navigation under way (its overlay would swallow the tap). */
    private fun waitForErrorView() = run.waitUntil("the error view") {
        run.shown(ErrorTestIds.buttonRetry) && !run.spinnerShown()
    }

    private fun retry() {
        compose.onNodeWithTag(ErrorTestIds.buttonRetry, useUnmergedTree = true).performClick()
        waitForErrorView()
    }

    @Test fun signOutIsOfferedFromTheSecondFailedRetry() {
        server.server.failing += "/releases/r1/android/course/en.json"
        run.signUp("errors")
        run.start()
        waitForErrorView()

        retry()
        assertFalse("sign-out after one failed retry", run.shown(ErrorTestIds.buttonSignOut))
        retry()
        assertTrue("sign-out after two failed retries", run.shown(ErrorTestIds.buttonSignOut))
    }
}
