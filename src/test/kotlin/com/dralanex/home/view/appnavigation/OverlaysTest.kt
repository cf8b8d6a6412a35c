package com.dralanex.home.view.appnavigation

import android.os.SystemClock
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.dralanex.home.AppRun
import com.dralanex.home.shared.domain.useCase.debug.SetDebugModeUseCase
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelTestIds
import com.dralanex.home.shared.ui.viewmodel.debug.DebugSection
import com.dralanex.home.shared.ui.viewmodel.debug.DebugTab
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
 * J14 from the launcher: with a slow server the root's loading overlay shows its indicator only once loading has
 * lasted 500 ms and drops it when loading ends; then the debug panel's Error toast shows above the home screen
 * and stays 6000 ms.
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

    private fun textShown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** The compose clock forward in 50 ms steps, the main looper run between them as on a device. */
    private fun advance(millis: Long) = repeat((millis / 50).toInt()) {
        compose.mainClock.advanceTimeBy(50, ignoreFrameDuration = true)
        compose.waitForIdle()
    }

    @Test
    fun theLoadingIndicatorWaitsHalfASecondAndAnErrorToastStaysSixSeconds() {
        run.signUp("overlays")
        server.server.answerDelayMillis = 3_000 // a slow server: the root loads well past the overlay's 500 ms
        compose.mainClock.autoAdvance = false
        run.start()
        advance(450)
        assertFalse("indicator before 500 ms", run.spinnerShown())
        // A few frames pass between the 500 ms and the indicator on screen.
        advance(350)
        assertTrue("indicator after 500 ms", run.spinnerShown())
        server.server.answerDelayMillis = 0
        compose.mainClock.autoAdvance = true
        run.waitUntil("the home, the indicator gone") { seen -> seen.any { "Current course" in it } && !run.spinnerShown() }

        // Debug mode on, as the right PIN's effect does (as in DebugPanelActionsTest)
        run.koin<SetDebugModeUseCase>()(true)
        run.waitUntil("the debug panel's toggle") { run.shown(DebugPanelTestIds.panelButton) }
        compose.onNode(hasTestTag(DebugPanelTestIds.panelButton), useUnmergedTree = true).performClick()
        run.waitUntil("the debug panel") { run.shown(DebugPanelTestIds.tab(DebugTab.NAVIGATION)) }
        // Down the panel's list (the one holding its sections) to its toasts; the Error one.
        val sections = SemanticsMatcher("a debug section") { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("debug.section.") == true }
        val error = hasText("Error") and hasAnyAncestor(hasTestTag(DebugPanelTestIds.section(DebugSection.TOASTS)))
        compose.onNode(hasScrollToNodeAction() and hasAnyDescendant(sections)).performScrollToNode(error)
        compose.onNode(error).performClick()
        val shownAt = SystemClock.uptimeMillis()
        val message = "Debug toast — this is how a toast looks at this severity."
        run.waitUntil("the toast") { textShown(message) }
        ShadowLooper.idleMainLooper(shownAt + 5_800 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS)
        assertTrue("error toast before 6000 ms", textShown(message))
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertFalse("error toast after 6000 ms", textShown(message))
    }
}
