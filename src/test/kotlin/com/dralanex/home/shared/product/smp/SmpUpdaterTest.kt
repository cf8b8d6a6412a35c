/*
 * Drives the SMP root updater, a pure (state, action) to (state, effects) function, through its
 * onboarding steps. The after() helper folds several actions through the updater and keeps only
 * the last action's effects, so each effect assertion is about the final action alone. The tests
 * cover where a signed-in user lands, which sign-in outcomes produce a toast, and how setup and
 * questionnaire results move the onboarding state. A setup opened from the settings only closes
 * itself.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthCancelCause
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowState
import com.dralanex.home.shared.domain.useCase.smpAuth.SignInProviderId
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupEntry
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupFlowResult
import com.dralanex.home.shared.features.questionnaire.QuestionnaireOutput
import com.dralanex.home.shared.navigation.commonApp.HomeIntent
import com.dralanex.home.shared.features.profileMenu.ProfileMenuViewOutput
import com.dralanex.home.shared.services.AuthTabSessionException
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.ui.viewmodel.toastoverlay.ToastSeverity
import com.dralanex.home.shared.ui.viewmodel.welcome.WelcomeViewOutput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The SMP root's onboarding rules: which stage a signed-in user lands on, sign-in outcomes, setup and questionnaire results. */
class SmpUpdaterTest {
    /**
     * Stateless between calls: every test passes in the state it starts from.
     */
    private val updater = smpUpdater()
    /**
     * A signed-up user who is not a review account: the normal onboarding path.
     */
    private val user = SmpAuth.LoggedIn(isReviewAccount = false, userId = "u1", isSignUp = true)

    /**
     * Each step feeds the previous state on and drops the previous effects, so the returned
     * effects come from the last action only.
     */
    private fun SmpState.after(vararg actions: SmpAction): Pair<SmpState, List<SmpEffect>> =
        actions.fold(this to emptyList()) { (state, _), action -> updater(state, action) }

    /**
     * The first active route, or null when nothing is active. It stands for the screen the stage
     * landed on.
     */
    private val SmpState.root get() = nav.activeRoutes.firstOrNull()

    @Test
    fun aSignedInUserIsSentToHardwareSetupUnlessAReviewAccountAndADeclineReturnsToWelcome() {
        // The effects checked are those of AuthLoaded, since Start's effects are dropped by
        // after().
        val (loaded, effects) = SmpState().after(SmpAction.Start, SmpAction.AuthLoaded(user))
        assertEquals(SmpStage.Undecided, loaded.stage)
        assertTrue(effects.containsAll(listOf(SmpEffect.SyncHostTrackingIdentity, SmpEffect.InitializeTelemetryOptOut, SmpEffect.LoadOnboarding)))

        // A pending hardware setup puts the setup flow at the root for a normal user.
        val (setup, _) = loaded.after(SmpAction.OnboardingLoaded(SmpOnboarding.HardwareSetupPending))
        assertTrue(setup.root is SmpRoute.HardwareSetup)

        // The same onboarding answer for a review account skips setup: Home is decided and the
        // home session is requested.
        val (review, reviewEffects) = SmpState().after(
            SmpAction.AuthLoaded(user.copy(isReviewAccount = true)), SmpAction.OnboardingLoaded(SmpOnboarding.HardwareSetupPending),
        )
        assertEquals(SmpStage.Home, review.decidedStage)
        assertTrue(SmpEffect.LoadHomeSession in reviewEffects)

        // CANCELLED is a decline: the onboarding state records it and the user goes back to
        // Welcome.
        val (declined, _) = setup.after(SmpAction.HardwareSetup(HardwareSetupFlowResult.CANCELLED))
        assertEquals(SmpOnboarding.HardwareSetupDeclined, declined.onboarding)
        assertTrue(declined.root is SmpRoute.Welcome)
        // Welcome's start signs in again; a completed sign-in offers the setup once more
        val (_, signInEffects) = declined.after(SmpAction.Welcome(WelcomeViewOutput.StartPlayingRequested))
        assertEquals(listOf<SmpEffect>(SmpEffect.LaunchOAuthSignIn(SignInProviderId.SMPCloud)), signInEffects)
        // Run from the declined state: a Completed sign-in brings the setup back even after a
        // decline.
        val (again, _) = declined.after(SmpAction.SignInChanged(OAuthFlowState.Completed))
        assertTrue(again.root is SmpRoute.HardwareSetup)
    }

    @Test
    fun signInOutcomesToastOnlyForASignInThisRootSawStart() {
        // The state after a logged-out auth answer, used as the starting point for each sign-in
        // outcome below.
        val welcome = SmpState().after(SmpAction.AuthLoaded(SmpAuth.LoggedOut)).first
        // No sign-in was seen starting, so even a user cancel gives no effect.
        val (_, quiet) = welcome.after(SmpAction.SignInChanged(OAuthFlowState.Cancelled(OAuthCancelCause.UserCancelled)))
        assertTrue(quiet.isEmpty())

        // Resolving the authorize URL is what marks a sign-in as started by this root.
        val inFlight = welcome.after(SmpAction.SignInChanged(OAuthFlowState.ResolvingAuthorizeUrl(SignInProviderId.SMPCloud, 1))).first
        assertTrue(inFlight.isSigningIn)
        // A dismissal after a started sign-in clears isSigningIn and gives an Info toast, not an
        // error.
        val (cancelled, cancelToast) = inFlight.after(SmpAction.SignInChanged(OAuthFlowState.Cancelled(OAuthCancelCause.DismissedWithoutRedirect)))
        assertEquals(false, cancelled.isSigningIn)
        assertEquals(listOf<SmpEffect>(SmpEffect.ShowToast(StringKey.OAuthSignInCancelledMessage, ToastSeverity.Info)), cancelToast)

        // Each outcome starts again from inFlight, so the failures are checked one at a time. A
        // verification failure maps to the device-specific message.
        val (_, typed) = inFlight.after(SmpAction.SignInChanged(OAuthFlowState.Failed(AuthTabSessionException.VerificationFailed())))
        assertEquals(listOf<SmpEffect>(SmpEffect.ShowToast(StringKey.OAuthErrorCannotOpenOnThisDevice, ToastSeverity.Error)), typed)
        // Any other exception falls back to the generic error message.
        val (_, generic) = inFlight.after(SmpAction.SignInChanged(OAuthFlowState.Failed(IllegalStateException("boom"))))
        assertEquals(listOf<SmpEffect>(SmpEffect.ShowToast(StringKey.OAuthErrorMessage, ToastSeverity.Error)), generic)
    }

    @Test
    fun setupAndQuestionnaireResultsMoveOnlyAPendingOnboarding() {
        // Signed in with setup pending: the state the setup results are applied to.
        val setup = SmpState().after(SmpAction.AuthLoaded(user), SmpAction.OnboardingLoaded(SmpOnboarding.HardwareSetupPending)).first
        // SKIPPED gives exactly one effect, completing the setup; the state is not checked here.
        val (_, skipEffects) = setup.after(SmpAction.HardwareSetup(HardwareSetupFlowResult.SKIPPED))
        assertEquals(listOf<SmpEffect>(SmpEffect.CompleteHardwareSetup), skipEffects)

        // HardwareSetupResolved decides the next step: the questionnaire when there is one,
        // otherwise straight to PaywallPending.
        val (questionnaire, _) = setup.after(SmpAction.HardwareSetupResolved(HardwareSetupResult(hasQuestionnaire = true)))
        assertTrue(questionnaire.root is SmpRoute.Questionnaire)
        val (noQuestionnaire, _) = setup.after(SmpAction.HardwareSetupResolved(HardwareSetupResult(hasQuestionnaire = false)))
        assertEquals(SmpOnboarding.PaywallPending, noQuestionnaire.onboarding)

        // a skipped questionnaire never holds the funnel lesson; a completed one may
        val (skipped, _) = questionnaire.after(SmpAction.Questionnaire(QuestionnaireOutput.Skipped))
        assertEquals(SmpOnboarding.PaywallPending, skipped.onboarding)
        assertNull(skipped.pendingHomeIntent)
        // Only a completed questionnaire asking for the funnel lesson leaves a pending
        // FunnelLesson intent for Home.
        val (completed, _) = questionnaire.after(SmpAction.Questionnaire(QuestionnaireOutput.Completed(runFunnelLesson = true)))
        assertEquals(HomeIntent.FunnelLesson, completed.pendingHomeIntent)
        // once onboarding has moved on, a late answer is ignored
        assertEquals(skipped to emptyList<SmpEffect>(), updater(skipped, SmpAction.Questionnaire(QuestionnaireOutput.Completed(true))))

        // a setup opened from the settings only closes itself, whatever its result
        val fromSettings = skipped.after(SmpAction.ProfileMenu(ProfileMenuViewOutput.PianoSetupRequested)).first
        assertEquals(HardwareSetupEntry.Settings, (fromSettings.nav.currentRoute as SmpRoute.HardwareSetup).route.entry)
        // Even COMPLETED only removes the setup route and gives no effects, so onboarding is not
        // touched.
        val (closed, closedEffects) = fromSettings.after(SmpAction.HardwareSetup(HardwareSetupFlowResult.COMPLETED))
        assertTrue(closed.nav.activeRoutes.none { it is SmpRoute.HardwareSetup })
        assertTrue(closedEffects.isEmpty())
    }
}
