package com.dralanex.home.features.streaks

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.dralanex.designsystem.components.DSTopBarTestIds
import com.dralanex.home.AppRun
import com.dralanex.home.product.smp.SmpHostApplication
import com.dralanex.home.product.smp.SmpHostApplication.Companion.REVIEWER
import com.dralanex.home.shared.features.achievement.AchievementTestIds
import com.dralanex.home.shared.features.streaks.StreakTestIds
import com.dralanex.home.shared.ui.viewmodel.home.HomeTestIds
import com.dralanex.home.shared.ui.viewmodel.lessonSteps.StepNavTestIds
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.Bridges.HostAudioOutput
import com.dralanex.piano.ServerRule
import com.dralanex.solsania.R
import com.dralanex.solsania.app.DralanexActivity
import java.util.concurrent.TimeUnit
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * J09 where the streak job is joined, the SMP flavour (the Dralanex one withholds the home's streak button and the
 * sync popups: DralanexWithheldFeatures): the home's streak button opens the overview of the streak the server
 * computed from the learner's steps; a step played to its end in the trainer is synced, and leaving the trainer
 * brings the popups that the sync's effects queued: the grown streak, then the earned achievement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SmpHostApplication::class, shadows = [HostAudioOutput::class])
class StreakOverviewAndAchievementPopupTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val run = AppRun(server, host, compose)

    private fun tap(tag: String) = SmpHostApplication.tap(compose, host, tag)
    private fun shows(text: String) = compose.onAllNodes(hasText(text, substring = true), true).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(vararg texts: String) = SmpHostApplication.waitUntil(host, texts.joinToString(), compose) { texts.all(::shows) }

    /** Runs the main looper with the real clock, which the trainer times its tasks on, until [done]. */
    private fun play(what: String, done: () -> Boolean) {
        val start = System.currentTimeMillis()
        var ran = 0L
        while (!done()) {
            check(ran < 90_000) { "$what never happened" }
            Thread.sleep(10)
            val now = System.currentTimeMillis() - start
            shadowOf(Looper.getMainLooper()).idleFor(now - ran, TimeUnit.MILLISECONDS)
            ran = now
        }
    }

    @Test
    fun theOverviewShowsTheStreakAndAStepPlayedInTheTrainerBringsTheStreakAndAchievementPopups() {
        server.server.setOAuthCallback(SmpHostApplication.CALLBACK)
        // the learner played on the two days before, on another device
        run.token = server.server.issueToken(REVIEWER, "secret")
        run.postEvents(run.event("step-finished", "s1", 67402, daysAgo = 2) + "," + run.event("step-finished", "s2", 67402, daysAgo = 1))
        val (home, root) = SmpHostApplication.launch()
        SmpHostApplication.signIn(compose, host, root, REVIEWER)

        tap(HomeTestIds.buttonStreak)
        waitFor("Day 2 Streak!")
        tap(DSTopBarTestIds.close(StreakTestIds.topBar))

        // the step, played in the trainer to its end; the sync's effects queue the popups
        shadowOf(home.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        tap(HomeTestIds.cardLesson(674))
        tap(StepNavTestIds.viewStep(67402))
        // no piano connected: the learner plays with the microphone
        SmpHostApplication.tap(compose, host, hasText("Use microphone"))
        SmpHostApplication.waitUntil(host, "the trainer", compose) { shadowOf(home).peekNextStartedActivity() != null }
        ShadowChoreographer.setPaused(true) // the trainer's frames wait for the clock that play() advances
        val trainer = Robolectric.buildActivity(DralanexActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        // The pause menu's next button, which the step's end shows (the multiline score has one of its own)
        val next = { trainer.get().findViewById<View>(R.id.pauseMenuContainer)?.findViewById<View>(R.id.nextButton) }
        play("the step's end") { next()?.run { isShown && isEnabled } == true }
        play("the sync") { "\"currentStreakLength\":3" in run.call("GET", "/v1/learners/me/streak-summary") }
        val moment = System.currentTimeMillis() + 1000 // the learner looks at the finished step: the sync's effects land
        play("a moment") { System.currentTimeMillis() > moment }
        ShadowChoreographer.setPaused(false)
        next()!!.performClick()
        play("the trainer's exit") { trainer.get().isFinishing }
        trainer.pause().stop().destroy() // the OS ends the finished trainer
        // a frame scheduled while the choreographer was paused waits for the clock: Compose's wait for its next frame
        // would never end if the exit came at once and play() never moved the clock on
        host.settle(250)

        waitFor("Day 3 Streak!")
        tap(StreakTestIds.buttonContinue)
        waitFor("Three in a row", "Play on three days in a row.")
        tap(AchievementTestIds.buttonContinue)
        SmpHostApplication.waitUntil(host, "the popup closing", compose) { !shows("Three in a row") }
    }
}
