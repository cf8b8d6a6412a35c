package com.dralanex.home.view.appnavigation

import android.os.SystemClock
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.dralanex.home.AppRun
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastEmitter
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastSeverity
import com.dralanex.home.view.service.AppUIServiceProvider
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.MainApplication
import com.dralanex.piano.ServerRule
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * J14 from the launcher: a toast sent through the app's ToastEmitter shows above the home screen and, as an
 * error, stays 6000 ms; then the delayed loading overlay, in the app's UI services, shows its indicator only
 * once loading has lasted 500 ms and drops it as soon as loading ends. (The root's own loading at start lasts
 * about 300 ms here, so its indicator never shows: the overlay is driven directly for the delay.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OverlaysTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val run = AppRun(server, host, compose)

    private val spinning = SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate)
    private fun spinnerShown() = compose.onAllNodes(spinning, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    private fun textShown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** The compose clock forward in 50 ms steps, the main looper run between them as on a device. */
    private fun advance(millis: Long) = repeat((millis / 50).toInt()) {
        compose.mainClock.advanceTimeBy(50, ignoreFrameDuration = true)
        compose.waitForIdle()
    }

    @Test
    fun anErrorToastStaysSixSecondsAndTheLoadingIndicatorWaitsHalfASecond() {
        run.signUp("overlays")
        val activity = run.start()
        run.waitFor("Current course")

        val message = "Could not save your favourite"
        run.koin<ToastEmitter>().show(message, ToastSeverity.Error)
        val shownAt = SystemClock.uptimeMillis()
        run.waitUntil("the toast") { textShown(message) }
        ShadowLooper.idleMainLooper(shownAt + 5_800 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS)
        assertTrue("error toast before 6000 ms", textShown(message))
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertFalse("error toast after 6000 ms", textShown(message))

        val loading = mutableStateOf(true)
        compose.mainClock.autoAdvance = false
        activity.setContent { AppUIServiceProvider { DelayedLoadingOverlay(isLoading = loading.value) } }
        advance(450)
        assertFalse("indicator before 500 ms", spinnerShown())
        // A few frames pass between the 500 ms and the indicator on screen.
        advance(350)
        assertTrue("indicator after 500 ms", spinnerShown())
        loading.value = false
        advance(100)
        assertFalse("indicator once loading ended", spinnerShown())
    }
}
