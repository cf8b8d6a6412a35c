package com.dralanex.home.features.streaks

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.dralanex.designsystem.components.DSTopBarTestIds
import com.dralanex.home.AppRun
import com.dralanex.home.shared.features.achievement.AchievementTestIds
import com.dralanex.home.shared.features.popup.PendingPopup
import com.dralanex.home.shared.features.popup.PopupContent
import com.dralanex.home.shared.features.popup.PopupOrigin
import com.dralanex.home.shared.features.popup.PopupOutput
import com.dralanex.home.shared.features.popup.PopupOutputs
import com.dralanex.home.shared.features.popup.PopupTrigger
import com.dralanex.home.shared.features.streaks.StreakTestIds
import com.dralanex.home.shared.ui.router.HomeOutput
import com.dralanex.home.shared.ui.router.HomeOutputs
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.MainApplication
import com.dralanex.piano.ServerRule
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J09 from the launcher: the server computes the streak from the learner's posted steps, the root opens the
 * streak overview on the home's streak request, and the achievement popup (as the debug panel surfaces it)
 * shows the server catalogue's text. The Dralanex flavour withholds the home streak button and the sync
 * popup queue (DralanexWithheldFeatures), so the root's outputs are driven here as those would drive them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StreakOverviewAndAchievementPopupTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val run = AppRun(server, host, compose)

    @Test
    fun theOverviewShowsTheTwoDayStreakAndThePopupTheEarnedAchievement() {
        run.signUp("streaky")
        run.postEvents(run.event("step-finished", "s1", 67401, daysAgo = 1) + "," + run.event("step-finished", "s2", 67402))
        run.start()
        run.waitFor("Current course")

        run.koin<HomeOutputs>().emit(HomeOutput.StreakRequested)
        run.waitFor("Day 2 Streak!", "Come back tomorrow to continue your streak")
        compose.onNodeWithTag(DSTopBarTestIds.close(StreakTestIds.topBar), useUnmergedTree = true).performClick()
        run.waitUntil("the overview closing") { seen -> seen.none { "Streak!" in it } && seen.any { "Current course" in it } }

        val popup = PendingPopup("debug-achievement-1", PopupContent.Achievement(listOf(1)), PopupTrigger.TrainerOrStepNavExit)
        run.koin<PopupOutputs>().emit(PopupOutput.Surface(popup, PopupOrigin.DebugPanel))
        run.waitFor("First step", "Finish your first step.")
        compose.onNodeWithTag(AchievementTestIds.buttonContinue, useUnmergedTree = true).performClick()
        run.waitUntil("the popup closing") { seen -> seen.none { "Finish your first step." in it } }
    }
}
