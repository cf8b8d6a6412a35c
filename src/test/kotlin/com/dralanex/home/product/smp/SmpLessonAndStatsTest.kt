/*
 * Checks four Home journeys of the SMP app in one test: activity stats, the satisfaction prompt
 * after leaving a lesson, the streak overview closed by the piano's smart button, and the firmware
 * screen from the profile menu. Before launch, AppRun posts step-finished events to the server
 * with a token issued for the same account that signIn then uses, so the server already holds
 * progress for lesson 674. Every screen opened from Home is checked as closed when the root's
 * stack is back to the depth recorded once Home showed.
 */
package com.dralanex.home.product.smp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.dralanex.designsystem.components.DSTabBarTestIds
import com.dralanex.designsystem.components.DSTopBarTestIds
import com.dralanex.home.AppRun
import com.dralanex.home.feature.telemetrystats.ActivityStatsTestIds
import com.dralanex.home.feature.telemetrystats.TelemetryStatsContent
import com.dralanex.home.product.smp.SmpHostApplication.Companion.REVIEWER
import com.dralanex.home.product.smp.SmpHostApplication.Companion.launch
import com.dralanex.home.product.smp.SmpHostApplication.Companion.signIn
import com.dralanex.home.shared.domain.useCase.content.model.LessonAssessmentAnswer
import com.dralanex.home.shared.features.profileMenu.ProfileMenuTestIds
import com.dralanex.home.shared.features.smp.lessonSatisfaction.LessonSatisfactionTestIds
import com.dralanex.home.shared.product.smp.SmpDestination
import com.dralanex.home.shared.services.SMPSmartButtonService
import com.dralanex.home.shared.ui.viewmodel.home.HomeTestIds
import com.dralanex.home.shared.ui.viewmodel.homeTab.TabBarTab
import com.dralanex.home.shared.ui.viewmodel.homeTab.TabBarTestIds
import com.dralanex.home.shared.ui.viewmodel.lessonSteps.StepNavTestIds
import com.dralanex.home.shared.ui.viewmodel.pianoFirmwareUpdate.PianoFirmwareUpdateTestIds
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.ServerRule
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J19 from Home: activity stats with the piano's status from the device cloud; leaving a played lesson asks for its
 * satisfaction, answered on its card; the smart button on the streak overview; the firmware screen opened and closed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SmpHostApplication::class)
class SmpLessonAndStatsTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    /**
     * AppRun uses this class's server, host and compose rules; its token must be set before
     * postEvents sends anything.
     */
    private val run = AppRun(server, host, compose)

    private fun waitUntil(what: String, done: () -> Boolean) = SmpHostApplication.waitUntil(host, what, compose, done)
    private fun tap(tag: String) = SmpHostApplication.tap(compose, host, tag)

    @Test
    fun satisfactionStatsAndFirmwareScreens() {
        server.server.setOAuthCallback(SmpHostApplication.CALLBACK)
        // the learner played both steps of lesson 674 on another device
        run.token = server.server.issueToken(REVIEWER, "secret")
        // Two events are joined with a comma, one for each step of lesson 674 (67401 and 67402).
        run.postEvents(run.event("step-finished", "s1", 67401) + "," + run.event("step-finished", "s2", 67402))
        val (_, root) = launch()
        signIn(compose, host, root, REVIEWER)
        waitUntil("home") { root.top<SmpDestination.Home>() != null }
        // The stack depth on Home, used as the mark for "back on Home": if Home sits at 3 entries,
        // stats on top makes 4, and closing them gives 3 again.
        val depth = root.state.value.nav.stack.entries.size

        tap(HomeTestIds.buttonActivityStatsSurvey)
        waitUntil("activity stats") { root.top<SmpDestination.TelemetryStats>() != null }
        val stats = root.top<SmpDestination.TelemetryStats>()!!.viewModel
        // Initial and Loading both mean no result yet, so the wait passes only once the content is
        // final and the assertion can check it.
        waitUntil("stats settled") { stats.state.value.content !is TelemetryStatsContent.Loading && stats.state.value.content != TelemetryStatsContent.Initial }
        // the server knows no piano of this learner (GET /devices), so the device's Wi-Fi status is offline
        assertEquals(TelemetryStatsContent.Offline, stats.state.value.content)
        // The close control's tag is built from the stats screen's top bar id.
        tap(DSTopBarTestIds.close(ActivityStatsTestIds.topBar))
        waitUntil("stats closed") { root.state.value.nav.stack.entries.size == depth }

        tap(HomeTestIds.cardLesson(674))
        // Leaving the lesson through the step header's back control is what raises the
        // satisfaction prompt.
        tap(StepNavTestIds.header + "-back")
        waitUntil("satisfaction prompt") { root.top<SmpDestination.LessonSatisfaction>() != null }
        tap(LessonSatisfactionTestIds.cardAnswer(LessonAssessmentAnswer.GOOD))
        // The answer closes both the prompt and the lesson under it, since the stack returns to
        // Home's depth.
        waitUntil("prompt closed after the answer") { root.state.value.nav.stack.entries.size == depth }

        // the piano's smart button closes the streak overview, the screen that binds it here
        tap(HomeTestIds.buttonStreak)
        waitUntil("streak overview") { root.top<SmpDestination.Streak>() != null }
        val button = GlobalContext.get().get<SMPSmartButtonService>()
        // The click is repeated on every poll, because the button only acts once the streak screen
        // has bound it. The wait ends as soon as the stack is back to Home's depth.
        waitUntil("streak closed by the button") { button.simulateSingleClick(); root.state.value.nav.stack.entries.size == depth }

        tap(DSTabBarTestIds.tab(TabBarTestIds.rail, TabBarTab.PROFILE.name))
        tap(ProfileMenuTestIds.rowFirmware)
        waitUntil("firmware screen") { root.top<SmpDestination.PianoFirmwareUpdate>() != null }
        // Got it closes the firmware screen, and the wait below checks that the profile menu is
        // back on top.
        tap(PianoFirmwareUpdateTestIds.buttonGotIt)
        waitUntil("back on the profile menu") { root.top<SmpDestination.ProfileMenu>() != null }
    }
}
