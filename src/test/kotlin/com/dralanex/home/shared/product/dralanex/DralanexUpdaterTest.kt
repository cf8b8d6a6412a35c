/*
 * Drives the Dralanex root updater as a pure function: each call takes a state and an action and
 * returns the next state with the effects to run. The tests chain those results by hand. Start
 * asks for auth. The first auth answer decides the stage: Home with a host, which waits for the
 * home session; Onboarding without one; HandedOver when logged out. Any later auth answer is
 * ignored.
 */
package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.navigation.commonApp.CommonAppEffect
import com.dralanex.home.shared.shared.async.AsyncData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DralanexUpdaterTest {
    /**
     * One updater per test instance; it holds no state between calls, since each call gets the
     * state passed in.
     */
    private val updater = dralanexUpdater()
    /**
     * The common HideSplash effect as the Dralanex updater wraps it, compared by equality against
     * emitted effects.
     */
    private val hideSplash = DralanexEffect.Common(CommonAppEffect.HideSplash)

    @Test
    fun theRootWaitsForAuthAndThenForTheHomeSessionBeforeLandingOnHome() {
        // Start only requests auth; the stage stays Undecided until auth is known.
        val (started, startEffects) = updater(DralanexState(), DralanexAction.Start)
        assertEquals(DralanexStage.Undecided, started.stage)
        assertTrue(DralanexEffect.LoadAuth in startEffects)

        // logged in with a host: Home is decided, but the stage waits for the session
        val withHost = started.copy(host = DralanexHostProps(funnel = DralanexFunnel.None))
        // decidedStage is where the root will go, and stage is what is shown, so the two differ
        // while the session loads.
        val (authed, authEffects) = updater(withHost, DralanexAction.AuthLoaded(DralanexAuth.LoggedIn))
        assertEquals(DralanexStage.Home, authed.decidedStage)
        assertEquals(DralanexStage.Undecided, authed.stage)
        assertEquals(AsyncData.Loading, authed.homeSession)
        assertTrue(DralanexEffect.LoadHomeSession in authEffects)
        // auth is known, so the splash goes
        assertFalse(authed.isSplashVisible)
        assertTrue(hideSplash in authEffects)

        // The Ready session finishes the move: the stage becomes Home and Home is the first
        // navigation entry.
        val (home, _) = updater(authed, DralanexAction.HomeSessionLoaded(AsyncData.Ready(Unit)))
        assertEquals(DralanexStage.Home, home.stage)
        assertTrue(home.nav.entries.first().route is DralanexRoute.Home)
    }

    @Test
    fun onlyTheFirstAuthAnswerCountsAndLoggedOutHandsOver() {
        // A logged-out answer leaves the app at once (HandedOver) and still hides the splash.
        val (out, effects) = updater(DralanexState(), DralanexAction.AuthLoaded(DralanexAuth.LoggedOut))
        assertEquals(DralanexStage.HandedOver, out.stage)
        assertTrue(hideSplash in effects)

        // A second, different answer returns an equal state and no effects, so auth is decided
        // once.
        val (again, againEffects) = updater(out, DralanexAction.AuthLoaded(DralanexAuth.LoggedIn))
        assertEquals(out, again)
        assertTrue(againEffects.isEmpty())
    }

    @Test
    fun loggedInWithoutAHostGoesToOnboarding() {
        // The default state has no host props, so a logged-in user goes to Onboarding instead of
        // Home.
        val (state, _) = updater(DralanexState(), DralanexAction.AuthLoaded(DralanexAuth.LoggedIn))
        assertEquals(DralanexStage.Onboarding, state.stage)
    }
}
