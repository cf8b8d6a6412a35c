/*
 * Launches the SMP app on Robolectric and walks through sign-in step by step rather than through
 * signIn, so it can first show that the start button does nothing without both consents. The OAuth
 * flow model from Koin and the activity's next started intent show whether sign-in began.
 * answerSignInPage then plays the browser, feeding the server's redirect back as an activity
 * result. The test ends by checking the page address, the completed flow and the new account's
 * sign-up flag.
 */
package com.dralanex.home.product.smp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowModel
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowState
import com.dralanex.home.shared.product.smp.SmpAuth
import com.dralanex.home.shared.product.smp.SmpRoute
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeTestIds
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J16: the SMP start lands on Welcome; with both consents ticked, OAuth sign-in (the app's Auth Tab, answered by the
 * browser stand-in with the server's redirect) leads on to hardware setup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SmpHostApplication::class)
class SmpSignInTest {
    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    @get:Rule(order = 0) val host = AppHostRule()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun waitUntil(what: String, done: () -> Boolean) = SmpHostApplication.waitUntil(host, what, compose, done)

    @Test
    fun consentThenSignInLeadsFromWelcomeToHardwareSetup() {
        server.server.setOAuthCallback(SmpHostApplication.CALLBACK)
        val (activity, root) = SmpHostApplication.launch()
        waitUntil("Welcome") { root.state.value.nav.activeRoutes.firstOrNull() is SmpRoute.Welcome }
        assertEquals(SmpAuth.LoggedOut, root.state.value.auth)

        val oauth = GlobalContext.get().get<OAuthFlowModel>()
        compose.onNodeWithTag(WelcomeTestIds.buttonStartNow).performClick()
        // A fixed settle rather than a wait, since the check is that nothing happens: after 500 ms
        // the flow must still be Idle and no intent may have been started.
        host.settle(500)
        assertEquals("no sign-in without consent", OAuthFlowState.Idle, oauth.state.value)
        assertNull(shadowOf(activity).peekNextStartedActivity())

        compose.onNodeWithTag(WelcomeTestIds.checkboxPrivacy).performClick()
        compose.onNodeWithTag(WelcomeTestIds.checkboxTerms).performClick()
        compose.onNodeWithTag(WelcomeTestIds.buttonStartNow).performClick()
        // answerSignInPage reads the next started intent with !!, so it may only run once that
        // intent exists.
        waitUntil("the sign-in page") { shadowOf(activity).peekNextStartedActivity() != null }
        val page = SmpHostApplication.answerSignInPage()
        waitUntil("hardware setup") { root.state.value.nav.activeRoutes.firstOrNull() is SmpRoute.HardwareSetup }

        // The app opened the page with https, but it is fetched over plain HTTP, so the server's
        // base URL is turned to https before comparing.
        assertTrue(page.startsWith(server.server.baseUrl().replace("http:", "https:") + "/api/v1/auth/oauth2/login"))
        assertEquals(OAuthFlowState.Completed, oauth.state.value)
        val auth = root.state.value.auth as SmpAuth.LoggedIn
        // The sign-in page got no email here, and the account comes back flagged as a sign-up.
        assertEquals(true, auth.isSignUp)
    }
}
