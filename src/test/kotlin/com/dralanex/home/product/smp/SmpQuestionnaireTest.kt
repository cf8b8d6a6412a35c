package com.dralanex.home.product.smp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dralanex.home.product.smp.SmpHostApplication.Companion.launch
import com.dralanex.home.product.smp.SmpHostApplication.Companion.signIn
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupAction
import com.dralanex.home.shared.product.smp.SmpDestination
import com.dralanex.home.shared.product.smp.SmpOnboarding
import com.dralanex.home.shared.product.smp.SmpRoute
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.ServerRule
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J17: a skipped hardware setup leads to the server's questionnaire; answering it moves onboarding on to the paywall. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SmpHostApplication::class)
class SmpQuestionnaireTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun waitUntil(what: String, done: () -> Boolean) = SmpHostApplication.waitUntil(host, what, compose, done)

    private fun tap(text: String) {
        waitUntil("'$text' shown") { runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess }
        compose.onNodeWithText(text).performClick()
        host.settle(300)
    }

    @Test
    fun theServersQuestionnaireIsAnsweredToTheEnd() {
        server.server.setOAuthCallback(SmpHostApplication.CALLBACK)
        val (_, root) = launch()
        signIn(compose, host, root)
        waitUntil("hardware setup") { root.top<SmpDestination.HardwareSetup>() != null }
        // without a piano no control of the setup ends it (only the debug panel's, behind its PIN): its skip
        root.top<SmpDestination.HardwareSetup>()!!.viewModel.dispatch(HardwareSetupAction.SkipFlow)
        waitUntil("questionnaire") { root.state.value.nav.activeRoutes.firstOrNull() is SmpRoute.Questionnaire }

        tap("I know the basics"); tap("Continue")
        tap("Songs I know"); tap("Classical pieces"); tap("Continue")
        tap("Start learning")
        waitUntil("past the questionnaire") { root.state.value.nav.activeRoutes.firstOrNull() !is SmpRoute.Questionnaire }
        // a beginner's answers: on to the paywall, with the funnel lesson held for Home
        assertTrue(root.state.value.onboarding in listOf(SmpOnboarding.PaywallPending, SmpOnboarding.Done))
    }
}
