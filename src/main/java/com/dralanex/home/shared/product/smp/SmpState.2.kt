package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.feature.paywall.PaywallTrigger
import com.dralanex.home.shared.shared.async.AsyncData
import com.dralanex.home.shared.ui.router.HomeRoute

/**
 * The stage implied by auth and onboarding alone, before checking whether the home session has
 * loaded. Any Unknown gives Undecided.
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
                // Declining hardware setup sends a logged-in user back to Welcome.
                SmpOnboarding.HardwareSetupDeclined -> SmpStage.Welcome
                SmpOnboarding.QuestionnairePending -> SmpStage.Questionnaire
                // A pending paywall still routes to Home.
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
        // Empty on every stage but Home.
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
        // Undecided has no route. Each other stage builds a fresh route on every read.
        SmpStage.Undecided -> null
        SmpStage.Welcome -> SmpRoute.Welcome()
        SmpStage.HardwareSetup -> SmpRoute.HardwareSetup()
        SmpStage.Questionnaire -> SmpRoute.Questionnaire()
        SmpStage.Home -> SmpRoute.Home(HomeRoute.Main)
    }
