/*
 * Checks how OAuthFlowModel handles the SMP cloud sign-in: when it accepts a redirect, what it
 * exchanges, and what ends the flow. The provider's URL use case always returns session sess-1,
 * and the exchange use case records every code and session pair it receives. The browser handler
 * only keeps the listener it is given and counts cancels, so the tests send browser events by
 * calling that listener. After each dispatch the tests idle the main looper under Robolectric
 * before reading the state.
 */
package com.dralanex.home.shared.domain.useCase.smpAuth

import android.os.Looper
import com.dralanex.home.shared.data.api.smpAuth.OAuthCallbackData
import com.dralanex.home.shared.data.api.smpAuth.RolandTokens
import com.dralanex.home.shared.services.OAuthCallback
import com.dralanex.home.shared.services.OAuthSessionEvent
import com.dralanex.home.shared.services.OAuthSessionHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The OAuth flow's redirect handling with the SMP cloud provider: what is taken, when, and what ends the flow. */
@RunWith(RobolectricTestRunner::class)
class OAuthRedirectTest {
    private val exchanged = mutableListOf<Pair<String, String>>()
    private var listener: ((OAuthSessionEvent) -> Unit)? = null
    private var cancels = 0

    private val provider = SMPCloudSignInProvider(
        getAuthorizationUrlUseCase = object : GetOAuthAuthorizeUrlUseCase {
            // sess-1 is the session the Authorizing state must show and the one the exchange must
            // receive.
            override suspend fun invoke() = Result.success(OAuthAuthorizeUrl("https://auth.example/login?s=sess-1", "sess-1"))
        },
        exchangeOAuthTokenUseCase = object : ExchangeOAuthTokenUseCase {
            override suspend fun invoke(code: String, oauthSession: String): Result<ExchangeOAuthTokenResult> {
                exchanged += code to oauthSession
                val data = OAuthCallbackData(false, "a@example.test", "access", "refresh", "u1", RolandTokens("id", "rr"))
                return Result.success(ExchangeOAuthTokenResult(data, "u1"))
            }
        },
        callback = OAuthCallback(host = "oauth", path = "/callback"),
    )
    private val browser = object : OAuthSessionHandler {
        override fun launch(authorizationUrl: String, callback: OAuthCallback, listener: (OAuthSessionEvent) -> Unit) {
            // Keeps the latest listener so a test can report that the browser was closed.
            this@OAuthRedirectTest.listener = listener
        }
        override fun cancelActiveSession() { cancels++ }
    }
    /**
     * The registry also holds an AppleSignInProvider, so Start with SMPCloud has to pick the SMP
     * provider by its id.
     */
    private val model = OAuthFlowModel(DefaultSignInProviderRegistry(listOf(AppleSignInProvider(), provider)), browser)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Fails unless the flow has reached Authorizing with the provider's session.
     */
    private fun startAuthorizing() {
        model.dispatch(OAuthFlowAction.Start(SignInProviderId.SMPCloud))
        idle()
        assertEquals("sess-1", (model.state.value as OAuthFlowState.Authorizing).oauthSession)
    }

    @Test
    fun aRedirectIsTakenOnlyWhileAuthorizingAndOnlyAtTheProvidersCallback() {
        // Before any Start, a redirect is refused.
        assertFalse(model.tryConsumeRedirect("pianosphere://oauth/callback?code=early"))
        startAuthorizing()
        // a second start while the flow is in flight is dropped
        model.dispatch(OAuthFlowAction.Start(SignInProviderId.SMPCloud))
        assertTrue(model.state.value is OAuthFlowState.Authorizing)

        // A wrong host and then a wrong path are both refused.
        assertFalse(model.tryConsumeRedirect("pianosphere://elsewhere/callback?code=c"))
        assertFalse(model.tryConsumeRedirect("pianosphere://oauth/other?code=c"))
        // An extra path segment after /callback is still accepted.
        assertTrue(model.tryConsumeRedirect("pianosphere://oauth/callback/done?code=c1&state=sess-1"))
        idle()
        assertEquals(OAuthFlowState.Completed, model.state.value)
        // The code c1 is exchanged together with the session from the authorize step.
        assertEquals(listOf("c1" to "sess-1"), exchanged)
        // Completing the flow closes the browser once.
        assertEquals(1, cancels)
        // Once the flow is complete, redirects are no longer taken.
        assertFalse(model.tryConsumeRedirect("pianosphere://oauth/callback?code=again"))
    }

    @Test
    fun aRedirectWithoutACodeOrAClosedBrowserEndsTheFlowWithoutAnExchange() {
        startAuthorizing()
        // A callback without a code is still taken, but the flow ends in Failed with an
        // IllegalArgumentException.
        assertTrue(model.tryConsumeRedirect("pianosphere://oauth/callback?error=access_denied"))
        idle()
        assertTrue((model.state.value as OAuthFlowState.Failed).error is IllegalArgumentException)

        // The flow can start again from Failed.
        startAuthorizing()
        listener!!(OAuthSessionEvent.Cancelled)
        idle()
        assertEquals(OAuthFlowState.Cancelled(OAuthCancelCause.UserCancelled), model.state.value)
        assertTrue(exchanged.isEmpty())
    }

    @Test
    fun aSessionWithoutAnEventForTenMinutesTimesOutAndClosesTheBrowser() {
        startAuthorizing()
        // Eleven minutes without an event goes past the ten-minute limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11))
        assertEquals(OAuthFlowState.Cancelled(OAuthCancelCause.TimedOut), model.state.value)
        assertEquals(1, cancels)
    }
}
