package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.navigation.commonApp.HomeIntent
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationOverlay
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationState
import com.dralanex.home.shared.navigation.commonApp.root.appNavigationOverlays
import com.dralanex.home.shared.shared.async.AsyncData

/**
 * Host-level reducer state for the Dralanex application.
 *
 * @property nav Current host navigation and overlay state.
 * @property auth Current authentication state; the splash is shown while it is unknown.
 * @property homeSession Loading state of the Home session.
 * @property host Host properties, if known.
 * @property pendingHomeIntent Home link intent waiting to be handled.
 * @property openedEntry Last explicit Home entry route, if any.
 * @property openedOffers Last explicit Home offers route, if any.
 * @property offers Latest offer state, if any.
 */
data class DralanexState(
    val nav: AppNavigationState<DralanexRoute> = AppNavigationState.initial(),
    val auth: DralanexAuth = DralanexAuth.Unknown,
    val homeSession: AsyncData<Unit> = AsyncData.Initial,
    val host: DralanexHostProps? = null,
    val pendingHomeIntent: HomeIntent.Link? = null,
    val openedEntry: HomeEntry? = null,
    val openedOffers: DralanexOffersRequest? = null,
    val offers: DralanexOffers? = null,
) {
    /** Whether the splash screen is shown, i.e. while authentication is still unknown. */
    val isSplashVisible: Boolean
        get() = auth == DralanexAuth.Unknown

    /** Returns a copy of this state with the navigation state transformed. */
    fun updateNav(
        transform: (AppNavigationState<DralanexRoute>) -> AppNavigationState<DralanexRoute>,
    ): DralanexState = copy(nav = transform(nav))

    /** Builds the current overlay list from host and navigation state. */
    val overlays: List<AppNavigationOverlay>
        get() = appNavigationOverlays(
            blocking,
            stage != DralanexStage.Undecided,
            false,
            nav.isNavDebugInfoVisible,
            nav.debugOverlay,
            nav.errorOverlayRetries,
        )
}

/**
 * Derived facts about [DralanexState]: pure functions of the state, with no
 * mutation and no side effects.
 */

/** The stage shown now: a decided Home stays undecided until its session is ready. */
val DralanexState.stage: DralanexStage
    get() = when {
        // Home waits on the session load; until it is ready the stage stays undecided.
        decidedStage == DralanexStage.Home && homeSession !is AsyncData.Ready ->
            DralanexStage.Undecided

        else -> decidedStage
    }

/** The stage decided from auth and host alone, ignoring pending loads. */
val DralanexState.decidedStage: DralanexStage
    get() = when (auth) {
        DralanexAuth.Unknown -> DralanexStage.Undecided
        // LoggedOut hands over whether or not a host is present.
        DralanexAuth.LoggedOut -> DralanexStage.HandedOver
        // LoggedIn splits on the host alone: with a host it is Home, without one it is Onboarding.
        DralanexAuth.LoggedIn -> if (host != null) DralanexStage.Home else DralanexStage.Onboarding
    }

/**
 * Where the home lands, read from the host's funnel. No host or no funnel
 * lands on the tab; after a lesson there is no entry.
 */
val DralanexState.entry: HomeEntry?
    get() = when (host?.funnel) {
        DralanexFunnel.Lesson -> HomeEntry.FunnelLesson
        null, DralanexFunnel.None -> HomeEntry.Tab
        // AfterLesson gives no entry at all, which is not the same as landing on the tab.
        DralanexFunnel.AfterLesson -> null
    }

/** True while either the host's offers or the state's own offers are set. */
val DralanexState.awaitsOffers: Boolean
    get() = host?.offers != null || offers != null

/** Whether the route is one of the offers routes (benefit slider or paywall). */
val DralanexRoute.isOffers: Boolean
    get() = this is DralanexRoute.BenefitSlider || this is DralanexRoute.Paywall

/** The loads that still hold the splash: on Home, the home session. */
val DralanexState.blocking: List<AsyncData<*>>
    get() = buildList {
        // This uses the same condition under which stage turns Home into Undecided. Off Home the
        // list is empty and nothing holds the splash.
        if (decidedStage == DralanexStage.Home) add(homeSession)
    }
