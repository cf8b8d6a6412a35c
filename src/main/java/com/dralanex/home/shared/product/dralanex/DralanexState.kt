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
