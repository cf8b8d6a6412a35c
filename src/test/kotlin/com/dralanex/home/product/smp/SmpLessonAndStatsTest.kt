package com.dralanex.home.product.smp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.dralanex.home.feature.telemetrystats.TelemetryStatsAction
import com.dralanex.home.feature.telemetrystats.TelemetryStatsContent
import com.dralanex.home.feature.telemetrystats.TelemetryStatsUIAction
import com.dralanex.home.product.smp.SmpHostApplication.Companion.launch
import com.dralanex.home.product.smp.SmpHostApplication.Companion.signIn
import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.features.profileMenu.ProfileMenuViewAction
import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionViewAction
import com.dralanex.home.shared.product.smp.SmpAction
import com.dralanex.home.shared.product.smp.SmpDestination
import com.dralanex.home.shared.ui.router.HomeOutput
import com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate.PianoFirmwareUpdateAction
import com.dralanex.piano.AppHostRule
import com.dralanex.home.shared.services.SMPSmartButtonService
import org.koin.core.context.GlobalContext
import com.dralanex.piano.ServerRule
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J19: lesson satisfaction answered and closed; activity stats with the piano's status from the device cloud; smart button on the streak overview; firmware screen opened and closed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SmpHostApplication::class)
class SmpLessonAndStatsTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun waitUntil(what: String, done: () -> Boolean) = SmpHostApplication.waitUntil(host, what, done)

    @Test
    fun satisfactionStatsAndFirmwareScreens() {
        server.server.setOAuthCallback(SmpHostApplication.CALLBACK)
        val (_, root) = launch()
        signIn(compose, host, root)
        val depth = root.state.value.nav.stack.entries.size

        root.dispatch(SmpAction.LessonSatisfactionRequested(7))
        waitUntil("satisfaction prompt") { root.top<SmpDestination.LessonSatisfaction>() != null }
        root.top<SmpDestination.LessonSatisfaction>()!!.viewModel.dispatch(LessonSatisfactionViewAction.AnswerSelected(LessonAssessmentAnswer.GOOD))
        waitUntil("prompt closed after the answer") { root.state.value.nav.stack.entries.size == depth }

        root.dispatch(SmpAction.Home(HomeOutput.TelemetryStatsRequested))
        waitUntil("activity stats") { root.top<SmpDestination.TelemetryStats>() != null }
        val stats = root.top<SmpDestination.TelemetryStats>()!!.viewModel
        stats.dispatch(TelemetryStatsAction.ViewAppeared)
        waitUntil("stats settled") { stats.state.value.content !is TelemetryStatsContent.Loading && stats.state.value.content != TelemetryStatsContent.Initial }
        // the server knows no piano of this learner (GET /devices), so the device's Wi-Fi status is offline, and
        // a learner with no started step gets the offline copy rather than an empty one
        assertEquals(TelemetryStatsContent.Offline, stats.state.value.content)
        stats.dispatch(TelemetryStatsAction.UI(TelemetryStatsUIAction.ClosePressed))
        waitUntil("stats closed") { root.state.value.nav.stack.entries.size == depth }

        // the piano's smart button closes the streak overview, the screen that binds it here
        root.dispatch(SmpAction.Home(HomeOutput.StreakRequested))
        waitUntil("streak overview") { root.top<SmpDestination.Streak>() != null }
        val button = GlobalContext.get().get<SMPSmartButtonService>()
        waitUntil("streak closed by the button") { button.simulateSingleClick(); root.state.value.nav.stack.entries.size == depth }

        root.dispatch(SmpAction.Home(HomeOutput.ProfileMenuRequested))
        waitUntil("profile menu") { root.top<SmpDestination.ProfileMenu>() != null }
        root.top<SmpDestination.ProfileMenu>()!!.viewModel.dispatch(ProfileMenuViewAction.FirmwarePressed)
        waitUntil("firmware screen") { root.top<SmpDestination.PianoFirmwareUpdate>() != null }
        root.top<SmpDestination.PianoFirmwareUpdate>()!!.viewModel.dispatch(PianoFirmwareUpdateAction.Close)
        waitUntil("back on the profile menu") { root.top<SmpDestination.ProfileMenu>() != null }
    }
}
