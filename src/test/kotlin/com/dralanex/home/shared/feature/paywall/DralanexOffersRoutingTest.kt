/*
 * Checks how the root updater routes offers: a host request or the app's own signup request opens
 * the benefit slider, ContinueToPaywall replaces the slider with the paywall, and the paywall's
 * output decides where the app goes and which effects it emits. The updater takes a state and an
 * action and returns a new state with its effects, so each step feeds the state it got back into
 * the next call. home is reached by starting, logging in and loading the home session, in that
 * order.
 */
package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderEntryPoint
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderOutput
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderRoute
import com.dralanex.home.shared.product.dralanex.DralanexAction
import com.dralanex.home.shared.product.dralanex.DralanexAuth
import com.dralanex.home.shared.product.dralanex.DralanexEffect
import com.dralanex.home.shared.product.dralanex.DralanexFunnel
import com.dralanex.home.shared.product.dralanex.DralanexHostProps
import com.dralanex.home.shared.product.dralanex.DralanexOffersRequest
import com.dralanex.home.shared.product.dralanex.DralanexRoute
import com.dralanex.home.shared.product.dralanex.DralanexState
import com.dralanex.home.shared.product.dralanex.dralanexUpdater
import com.dralanex.home.shared.product.dralanex.isOffers
import com.dralanex.home.shared.navigation.commonApp.root.routes
import com.dralanex.home.shared.shared.async.AsyncData
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOutput
import com.dralanex.platform.navigation.OrientationIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the Dralanex root leads offers through the benefit slider to the paywall, and what it reports on the way out. */
@RunWith(RobolectricTestRunner::class) // the app log posts to the main dispatcher
class DralanexOffersRoutingTest {
    private val updater = dralanexUpdater()
    private val host = DralanexHostProps(funnel = DralanexFunnel.None)

    /**
     * Start comes first, then the host props with no funnel are set before AuthLoaded; the effects
     * of every step are dropped.
     */
    private val home: DralanexState = run {
        val (started, _) = updater(DralanexState(), DralanexAction.Start)
        val (authed, _) = updater(started.copy(host = host), DralanexAction.AuthLoaded(DralanexAuth.LoggedIn))
        updater(authed, DralanexAction.HomeSessionLoaded(AsyncData.Ready(Unit))).first
    }

    /**
     * Sends the slider's continue output and keeps only the new state.
     */
    private fun DralanexState.toPaywall() = updater(this, DralanexAction.BenefitSlider(BenefitSliderOutput.ContinueToPaywall)).first

    @Test
    fun theHostsTimerOffersReplaceTheSliderWithTheirPaywallAndTheHostHearsTheyWereClosed() {
        val request = DralanexOffersRequest("r1", PaywallTrigger.Timer)
        // The offers arrive as a change of host props carrying request r1.
        val (offered, _) = updater(home, DralanexAction.HostPropsChanged(host.copy(offers = request)))
        assertEquals(DralanexRoute.BenefitSlider(BenefitSliderRoute.Main(BenefitSliderEntryPoint.Offers)), offered.nav.currentRoute)

        val wall = offered.toPaywall()
        val shown = (wall.nav.currentRoute as DralanexRoute.Paywall).route
        // The host's timer trigger is kept and the paywall is shown in landscape.
        assertEquals(PaywallTrigger.Timer to OrientationIntent.Landscape, shown.trigger to shown.orientation)
        // The slider is replaced by the paywall, not left on the stack beneath it.
        assertTrue(wall.nav.stack.routes.none { it is DralanexRoute.BenefitSlider })

        val (closed, effects) = updater(wall, DralanexAction.Paywall(PaywallOutput.Closed))
        // Closing tells the host that r1 finished with false and then records the paywall view, in
        // that order.
        assertEquals(listOf(DralanexEffect.NotifyHostOffersFinished("r1", false), DralanexEffect.RecordPaywall24hViewed), effects)
        assertTrue(closed.nav.stack.routes.none { it.isOffers })
    }

    @Test
    fun theAppsOwnSignupOffersArePortraitOnPhonesAndReportToNoHost() {
        // Signup offers enter the slider at PostSignup.
        val (offered, _) = updater(home, DralanexAction.Paywall(PaywallOutput.ShowRequested(PaywallTrigger.Signup)))
        assertEquals(DralanexRoute.BenefitSlider(BenefitSliderRoute.Main(BenefitSliderEntryPoint.PostSignup)), offered.nav.currentRoute)
        val wall = offered.toPaywall()
        assertEquals(OrientationIntent.PortraitOnPhoneLandscapeOnTablet, (wall.nav.currentRoute as DralanexRoute.Paywall).route.orientation)
        // A second request while the offers are up is dropped.
        assertEquals(wall, updater(wall, DralanexAction.Paywall(PaywallOutput.ShowRequested(PaywallTrigger.PremiumTab))).first)

        val (purchased, effects) = updater(wall, DralanexAction.Paywall(PaywallOutput.Purchased))
        // Offers the host never requested send no host notice, and a purchase returns to Home.
        assertTrue(effects.none { it is DralanexEffect.NotifyHostOffersFinished })
        assertTrue(purchased.nav.currentRoute is DralanexRoute.Home)
    }

    @Test
    fun aDebugPreviewOfTheSliderClosesInsteadOfOpeningThePaywall() {
        val (preview, _) = updater(home, DralanexAction.Debug(DebugOutput.BenefitSliderPreviewRequested))
        assertEquals(DralanexRoute.BenefitSlider(BenefitSliderRoute.Main(BenefitSliderEntryPoint.DebugPreview)), preview.nav.currentRoute)
        // From the debug preview, continuing goes back to Home instead of opening the paywall.
        assertTrue(preview.toPaywall().nav.currentRoute is DralanexRoute.Home)
    }
}
