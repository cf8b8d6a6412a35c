/*
 * Checks when dralanexUpdater shows the streak and achievement popups. A home state is built once
 * by starting the updater, loading a logged-in auth with no funnel and a ready home session; the
 * tests then feed it exits, surfaced popups, and popup continue or close actions. Each exit or
 * popup continue should give one SurfaceNextPopup effect for a trainer exit. Surfacing a popup
 * switches the route to that popup, and while a popup shows, exits and further surfaces change
 * nothing. The streak overview reached from home is not a popup, so closing it asks for nothing.
 */
package com.dralanex.home.shared.features.popup

import com.dralanex.home.shared.features.achievement.AchievementPopupRoute
import com.dralanex.home.shared.features.achievement.AchievementPopupViewOutput
import com.dralanex.home.shared.features.streaks.StreakRoute
import com.dralanex.home.shared.features.streaks.StreakViewOutput
import com.dralanex.home.shared.navigation.commonApp.CommonAppEffect
import com.dralanex.home.shared.product.dralanex.DralanexAction
import com.dralanex.home.shared.product.dralanex.DralanexAuth
import com.dralanex.home.shared.product.dralanex.DralanexEffect
import com.dralanex.home.shared.product.dralanex.DralanexFunnel
import com.dralanex.home.shared.product.dralanex.DralanexHostProps
import com.dralanex.home.shared.product.dralanex.DralanexRoute
import com.dralanex.home.shared.product.dralanex.DralanexState
import com.dralanex.home.shared.product.dralanex.dralanexUpdater
import com.dralanex.home.shared.shared.async.AsyncData
import com.dralanex.home.shared.ui.router.HomeOutput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** When the Dralanex root shows the streak and achievement popups: after an exit, on home, one after another. */
class DralanexPopupRoutingTest {
    private val updater = dralanexUpdater()
    /**
     * The one effect expected after each exit or popup continue: a request to surface the next
     * popup with a trainer-exit origin.
     */
    private val drain = listOf(DralanexEffect.Common(CommonAppEffect.SurfaceNextPopup(PopupOrigin.TrainerExit)))
    private val streak = PendingPopup("streak-7", PopupContent.Streak, PopupTrigger.TrainerOrStepNavExit)
    private val achievement = PendingPopup("achievement-1", PopupContent.Achievement(listOf(1)), PopupTrigger.TrainerOrStepNavExit)

    /**
     * Home is reached in three updater steps, with the host props copied in between so that no
     * funnel comes before home; only the last state is kept.
     */
    private val home: DralanexState = run {
        val (started, _) = updater(DralanexState(), DralanexAction.Start)
        val (authed, _) = updater(started.copy(host = DralanexHostProps(funnel = DralanexFunnel.None)),
            DralanexAction.AuthLoaded(DralanexAuth.LoggedIn))
        updater(authed, DralanexAction.HomeSessionLoaded(AsyncData.Ready(Unit))).first
    }

    /**
     * Feeds the popup in as if it had been surfaced after a trainer exit.
     */
    private fun surface(state: DralanexState, popup: PendingPopup) =
        updater(state, DralanexAction.Popup(PopupOutput.Surface(popup, PopupOrigin.TrainerExit)))

    @Test
    fun anExitDrainsThePopupsOneByOneOverHome() {
        assertTrue(home.nav.currentRoute is DralanexRoute.Home)
        val (exited, exitEffects) = updater(home, DralanexAction.Home(HomeOutput.TrainerExited))
        // An exit leaves the state unchanged and only asks for the drain.
        assertEquals(home, exited)
        assertEquals(drain, exitEffects)

        val (streakShown, _) = surface(exited, streak)
        assertEquals(DralanexRoute.Streak(StreakRoute.Popup(PopupOrigin.TrainerExit)), streakShown.nav.currentRoute)
        // While a popup shows, another exit drains nothing and nothing surfaces over it.
        assertTrue(updater(streakShown, DralanexAction.Home(HomeOutput.StepsListExited)).second.isEmpty())
        // Surfacing the achievement while the streak shows returns the state unchanged.
        assertEquals(streakShown, surface(streakShown, achievement).first)

        // Continuing pops the streak and drains the next one, which shows over home again.
        val (afterStreak, continueEffects) = updater(streakShown, DralanexAction.Streak(StreakViewOutput.ContinueRequested))
        assertTrue(afterStreak.nav.currentRoute is DralanexRoute.Home)
        assertEquals(drain, continueEffects)
        val (achievementShown, _) = surface(afterStreak, achievement)
        assertEquals(DralanexRoute.Achievement(AchievementPopupRoute(listOf(1), PopupOrigin.TrainerExit)), achievementShown.nav.currentRoute)
        // The achievement's continue ends the same way as the streak's: back at home with another
        // drain.
        val (done, doneEffects) = updater(achievementShown, DralanexAction.Achievement(AchievementPopupViewOutput.ContinueRequested))
        assertTrue(done.nav.currentRoute is DralanexRoute.Home)
        assertEquals(drain, doneEffects)
    }

    @Test
    fun theOverviewIsNoPopupSoClosingItDrainsNothing() {
        // The overview is reached from home directly, not through surfacing, so its route carries
        // no popup origin.
        val (overview, _) = updater(home, DralanexAction.Home(HomeOutput.StreakRequested))
        assertEquals(DralanexRoute.Streak(StreakRoute.Overview), overview.nav.currentRoute)
        val (closed, effects) = updater(overview, DralanexAction.Streak(StreakViewOutput.CloseRequested))
        assertTrue(closed.nav.currentRoute is DralanexRoute.Home)
        assertTrue(effects.isEmpty())
    }
}
