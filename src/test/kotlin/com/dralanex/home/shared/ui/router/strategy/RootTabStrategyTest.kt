/*
 * Checks how RootTabStrategy routes root-tab interactions. A tab selection becomes a target for
 * that tab. The free-trial button launches the paywall and returns no target. An interaction the
 * strategy does not handle comes back as an error target that names this strategy as its source.
 * Before each test a Koin context is started with a paywall launcher that only records its
 * triggers, and it is stopped afterwards.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.feature.paywall.PaywallLauncher
import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.router.HomeTabs
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

// Robolectric, because the error path logs through Log, whose scope runs on the main dispatcher.
@RunWith(RobolectricTestRunner::class)
class RootTabStrategyTest {
    /**
     * Triggers the fake launcher received, in order. JUnit builds a new instance for each test, so
     * each test starts with an empty list.
     */
    private val launched = mutableListOf<PaywallTrigger>()
    private val strategy = RootTabStrategy()

    @Before
    fun koin() {
        startKoin { modules(module { single<PaywallLauncher> { PaywallLauncher { launched += it } } }) }
    }

    /**
     * Koin allows one started context at a time, so without this the next test's startKoin would
     * fail.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Bridges the suspending handle into a plain test call, with no current screen.
     */
    private fun handle(interaction: UserInteraction): NavTarget? =
        runBlocking { strategy.handle(interaction, currentScreen = null) }

    @Test
    fun selectingATabNavigatesToThatTab() {
        assertEquals(TargetView.Tab.Songs, handle(UserInteraction.RootTabs.TabSelected(HomeTabs.Songs))?.targetView)
        assertEquals(TargetView.Profile, handle(UserInteraction.RootTabs.TabSelected(HomeTabs.Profile))?.targetView)
        assertEquals(TargetView.Paywall, handle(UserInteraction.RootTabs.TabSelected(HomeTabs.Paywall))?.targetView)
    }

    @Test
    fun theFreeTrialButtonOpensThePaywallAndStaysOnTheScreen() {
        // Null means no navigation; the paywall opens only as the launcher side effect checked
        // next.
        assertNull(handle(UserInteraction.Home.FreeTrialButtonPressed))
        assertEquals(listOf(PaywallTrigger.PremiumTab), launched)
    }

    @Test
    fun anInteractionItDoesNotRouteBecomesAnErrorTarget() {
        val other = UserInteraction.Songs.LevelSelectorButtonPressed
        // handles reports false, yet handle still answers, with an error target rather than null.
        assertFalse(strategy.handles(other))
        val target = handle(other)?.targetView
        assertTrue(target is TargetView.Error)
        assertEquals(ErrorTracking.SourcePage.RootTabStrategy, (target as TargetView.Error).sourcePage)
    }
}
