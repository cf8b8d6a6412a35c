package com.dralanex.home.product.smp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.dralanex.home.product.smp.SmpHostApplication.Companion.launch
import com.dralanex.home.product.smp.SmpHostApplication.Companion.signIn
import com.dralanex.home.shared.features.profileMenu.ProfileMenuViewAction
import com.dralanex.home.shared.features.smp.account.AccountViewAction
import com.dralanex.home.shared.features.smp.account.RestoreResult
import com.dralanex.home.shared.features.smp.account.TelemetryToggleState
import com.dralanex.home.shared.product.smp.SmpAction
import com.dralanex.home.shared.product.smp.SmpAuth
import com.dralanex.home.shared.product.smp.SmpDestination
import com.dralanex.home.shared.product.smp.SmpRoute
import com.dralanex.home.shared.ui.router.HomeOutput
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

/** J16: profile menu → account: telemetry opt-out, restore (unpaid), manage subscription (premium only), delete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SmpHostApplication::class)
class SmpAccountTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun waitUntil(what: String, done: () -> Boolean) = SmpHostApplication.waitUntil(host, what, done)

    @Test
    fun accountOptsOutOfTelemetryAndDeletesTheAccount() {
        server.server.setOAuthCallback(SmpHostApplication.CALLBACK)
        val (_, root) = launch()
        signIn(compose, host, root)

        root.dispatch(SmpAction.Home(HomeOutput.ProfileMenuRequested))
        waitUntil("profile menu") { root.top<SmpDestination.ProfileMenu>() != null }
        root.top<SmpDestination.ProfileMenu>()!!.viewModel.dispatch(ProfileMenuViewAction.MyAccountPressed)
        waitUntil("account") { root.top<SmpDestination.Account>() != null }
        val account = root.top<SmpDestination.Account>()!!.viewModel
        waitUntil("collection allowed") { account.state.value.dataCollectionEnabled }

        account.dispatch(AccountViewAction.DataCollectionToggled(false))
        assertEquals(TelemetryToggleState.CONFIRMING_STOP, account.state.value.telemetry)
        account.dispatch(AccountViewAction.StopDataCollectionConfirmed)
        waitUntil("opt-out stored") { account.state.value.telemetry == TelemetryToggleState.IDLE }
        assertNull(account.state.value.errorMessage)
        assertFalse(account.state.value.dataCollectionEnabled)

        account.dispatch(AccountViewAction.RestorePurchasesPressed)
        waitUntil("restore answered") { account.state.value.restoreResult != null }
        assertEquals(RestoreResult.FAILURE, account.state.value.restoreResult)
        assertFalse(account.state.value.isPremium)

        account.dispatch(AccountViewAction.DeletePressed)
        account.dispatch(AccountViewAction.DeleteConfirmed)
        waitUntil("signed out after deletion") { root.state.value.auth == SmpAuth.LoggedOut }
        waitUntil("back on Welcome") { root.state.value.nav.activeRoutes.firstOrNull() is SmpRoute.Welcome }
    }
}
