package com.dralanex.home.view.paywall

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.dralanex.designsystem.components.DSTopBarTestIds
import com.dralanex.home.AppRun
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderTestIds
import com.dralanex.home.shared.feature.paywall.PaywallLauncher
import com.dralanex.home.shared.feature.paywall.PaywallTestIds
import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.MainApplication
import com.dralanex.piano.ServerRule
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J10 from the launcher: the premium tab's paywall request opens the benefit slider, its last slide leads
 * to the paywall, and the billing stand-in (nothing for sale, nothing bought) leaves the learner unpaid
 * until the paywall closes back to home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OffersToPaywallTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val run = AppRun(server, host, compose)

    @Test
    fun theSliderLeadsToAPaywallThatSellsNothingAndClosesBackHome() {
        run.signUp("offers")
        run.start()
        run.waitFor("Current course")

        run.koin<PaywallLauncher>().launchPaywall(PaywallTrigger.PremiumTab)
        run.waitUntil("the benefit slider") { run.shown(BenefitSliderTestIds.screen) }
        var taps = 0
        while (!run.shown(PaywallTestIds.screen) && taps++ < 6) {
            compose.onNodeWithTag(BenefitSliderTestIds.buttonContinue, useUnmergedTree = true).performClick()
            host.settle(500)
        }
        run.waitFor("Unlock everything")
        assertFalse("the slider gave way to the paywall", run.shown(BenefitSliderTestIds.screen))

        // No plan is on offer, so nothing is selected and the purchase button buys nothing.
        compose.onNodeWithTag(PaywallTestIds.buttonCta, useUnmergedTree = true).performClick()
        host.settle(1000)
        assertFalse(run.koin<UserInfoRepository>().isPremium.value)

        compose.onNodeWithTag(DSTopBarTestIds.close(PaywallTestIds.topBar), useUnmergedTree = true).performClick()
        run.waitUntil("home again") { seen -> !run.shown(PaywallTestIds.screen) && seen.any { "Current course" in it } }
        assertFalse(run.koin<UserInfoRepository>().isPremium.value)
    }
}
