/*
 * Holds the SMP root state and derives what to show from it. decidedStage picks a stage from auth
 * and onboarding, and stage holds Home back until the home session is ready. Overlays and
 * isSplashVisible build on those. SmpStage.route turns a stage into a route, and Undecided has
 * none.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.navigation.commonApp.HomeIntent
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationOverlay
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationState
import com.dralanex.home.shared.navigation.commonApp.root.appNavigationOverlays
import com.dralanex.home.shared.navigation.commonApp.root.error
import com.dralanex.home.shared.shared.async.AsyncData
import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.home.shared.ui.router.HomeRoute

data class SmpState(
    val nav: AppNavigationState<SmpRoute> = AppNavigationState.initial(),
    val auth: SmpAuth = SmpAuth.Unknown,
    val homeSession: AsyncData<Unit> = AsyncData.Initial,
    val isSigningIn: Boolean = false,
    val onboarding: SmpOnboarding = SmpOnboarding.Unknown,
    val pendingHomeIntent: HomeIntent? = null,
) {
    /**
     * Recomputed on each read from the blocking loads, whether a stage is decided, sign-in
     * progress, and the nav debug and error-retry fields.
     */
    val overlays: List<AppNavigationOverlay>
        get() = appNavigationOverlays(
            blocking,
            stage != SmpStage.Undecided,
            isSigningIn,
            nav.isNavDebugInfoVisible,
            nav.debugOverlay,
            nav.errorOverlayRetries,
        )

    /**
     * Splash shows while the stage is undecided, the stack is empty and no error overlay is up.
     */
    val isSplashVisible: Boolean
        get() = stage == SmpStage.Undecided && nav.stack.entries.isEmpty() &&
            overlays.error == null

    /**
     * Applies a nav transform and leaves every other field as it was.
     */
    fun updateNav(transform: (AppNavigationState<SmpRoute>) -> AppNavigationState<SmpRoute>): SmpState =
        copy(nav = transform(nav))
}

/**
 * Stage from auth and onboarding alone, ignoring homeSession. For example, a logged-in review
 * account with hardware setup pending goes straight to Home, while a declined hardware setup sends
 * the user back to Welcome.
 */
internal val SmpState.decidedStage: SmpStage
    get() = when (auth) {
        SmpAuth.Unknown -> SmpStage.Undecided
        SmpAuth.LoggedOut -> SmpStage.Welcome
        is SmpAuth.LoggedIn ->
            when (onboarding) {
                SmpOnboarding.Unknown -> SmpStage.Undecided
                SmpOnboarding.HardwareSetupPending ->
                    if (auth.isReviewAccount) SmpStage.Home else SmpStage.HardwareSetup
                SmpOnboarding.HardwareSetupDeclined -> SmpStage.Welcome
                SmpOnboarding.QuestionnairePending -> SmpStage.Questionnaire
                // A pending paywall still lands on Home, so the paywall has no stage of its own
                // here.
                SmpOnboarding.PaywallPending,
                SmpOnboarding.Done -> SmpStage.Home
            }
    }

// The current screen. Home shows only once its session has loaded, until then the
// stage stays undecided.
internal val SmpState.stage: SmpStage
    get() = if (decidedStage == SmpStage.Home && homeSession !is AsyncData.Ready) {
        SmpStage.Undecided
    } else {
        decidedStage
    }

// Every loading fact currently in play.
internal val SmpState.blocking: List<AsyncData<*>>
    get() = buildList {
        // Only the home session blocks, and only while Home is the decided stage.
        if (decidedStage == SmpStage.Home) add(homeSession)
    }

// The paywall trigger for after the hardware setup, from how the user logged in;
// Missing when not logged in.
internal val SmpState.postSetupPaywallTrigger: PaywallTrigger
    get() = when ((auth as? SmpAuth.LoggedIn)?.isSignUp) {
        true -> PaywallTrigger.Signup
        false -> PaywallTrigger.Login
        null -> PaywallTrigger.Missing
    }

internal val SmpStage.route: SmpRoute?
    get() = when (this) {
        // Undecided has no route to show.
        SmpStage.Undecided -> null
        SmpStage.Welcome -> SmpRoute.Welcome()
        SmpStage.HardwareSetup -> SmpRoute.HardwareSetup()
        SmpStage.Questionnaire -> SmpRoute.Questionnaire()
        SmpStage.Home -> SmpRoute.Home(HomeRoute.Main)
    }
