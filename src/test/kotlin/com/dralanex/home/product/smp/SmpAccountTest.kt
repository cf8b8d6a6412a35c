/*
 * Drives the SMP app on Robolectric and Compose as a signed-in user on the account screen,
 * checking the account view model's state after each step. JUnit makes one server for the whole
 * class through the class rule, and makes the host rule and the empty compose rule for each test,
 * with the host rule outermost by its order value. Each step taps a control by test tag through
 * SmpHostApplication.tap, then polls with waitUntil until the account view model or the root's
 * state shows the result. Sign-in must finish before the profile tab can be tapped.
 */
package com.dralanex.home.product.smp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.dralanex.designsystem.components.DSTabBarTestIds
import com.dralanex.home.product.smp.SmpHostApplication.Companion.REVIEWER
import com.dralanex.home.product.smp.SmpHostApplication.Companion.launch
import com.dralanex.home.product.smp.SmpHostApplication.Companion.signIn
import com.dralanex.home.shared.features.profileMenu.ProfileMenuTestIds
import com.dralanex.home.shared.features.smp.account.AccountTestIds
import com.dralanex.home.shared.features.smp.account.RestoreResult
import com.dralanex.home.shared.features.smp.account.TelemetryToggleState
import com.dralanex.home.shared.product.smp.SmpAuth
import com.dralanex.home.shared.product.smp.SmpDestination
import com.dralanex.home.shared.product.smp.SmpRoute
import com.dralanex.home.shared.ui.viewmodel.homeTab.TabBarTab
import com.dralanex.home.shared.ui.viewmodel.homeTab.TabBarTestIds
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J16: Home's profile tab → account: telemetry opt-out, restore (unpaid), delete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SmpHostApplication::class)
class SmpAccountTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    /**
     * Order 0 makes the host rule the outer rule, so the app host is set up before the compose
     * rule and torn down after it.
     */
    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    /**
     * Binds the shared polling helper to this test's host and compose rule, so compositions also
     * settle between polls.
     */
    private fun waitUntil(what: String, done: () -> Boolean) = SmpHostApplication.waitUntil(host, what, compose, done)
    private fun tap(tag: String) = SmpHostApplication.tap(compose, host, tag)

    @Test
    fun accountOptsOutOfTelemetryAndDeletesTheAccount() {
        // Set before launch, so the server's sign-in page already redirects to the app's callback
        // when signIn drives it.
        server.server.setOAuthCallback(SmpHostApplication.CALLBACK)
        val (_, root) = launch()
        signIn(compose, host, root, REVIEWER)

        tap(DSTabBarTestIds.tab(TabBarTestIds.rail, TabBarTab.PROFILE.name))
        tap(ProfileMenuTestIds.rowMyAccount)
        waitUntil("account") { root.top<SmpDestination.Account>() != null }
        // The !! holds only because the wait above has put the Account destination on top of the
        // stack.
        val account = root.top<SmpDestination.Account>()!!.viewModel
        // signIn has already waited for telemetry ALLOW, so this wait checks that the screen
        // loaded that setting before the toggle is tapped.
        waitUntil("collection allowed") { account.state.value.dataCollectionEnabled }

        tap(AccountTestIds.tabPrivacy)
        tap(AccountTestIds.privacyToggleDataCollection)
        tap(AccountTestIds.stopDataCollectionButtonStop)
        // The flag alone is not enough: telemetry must also be back to IDLE, so the error check
        // below sees a finished request.
        waitUntil("opt-out stored") { account.state.value.telemetry == TelemetryToggleState.IDLE && !account.state.value.dataCollectionEnabled }
        assertNull(account.state.value.errorMessage)

        tap(AccountTestIds.tabAccount)
        tap(AccountTestIds.buttonRestorePurchase)
        waitUntil("restore answered") { account.state.value.restoreResult != null }
        // The account has no purchase, so restore answers FAILURE and premium stays off.
        assertEquals(RestoreResult.FAILURE, account.state.value.restoreResult)
        assertFalse(account.state.value.isPremium)
        // Closes the restore result before the privacy tab is tapped.
        tap(AccountTestIds.restoreResultButtonContinue)

        tap(AccountTestIds.tabPrivacy)
        tap(AccountTestIds.privacyButtonDelete)
        tap(AccountTestIds.deleteConfirmButtonDelete)
        // Deletion first signs the user out, and the root then shows Welcome as its first active
        // route.
        waitUntil("signed out after deletion") { root.state.value.auth == SmpAuth.LoggedOut }
        waitUntil("back on Welcome") { root.state.value.nav.activeRoutes.firstOrNull() is SmpRoute.Welcome }
    }
}
