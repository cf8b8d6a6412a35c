package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.navigation.commonApp.HomeIntent
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationOverlay
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationState
import com.dralanex.home.shared.navigation.commonApp.root.appNavigationOverlays
import com.dralanex.home.shared.navigation.commonApp.root.getError
import com.dralanex.home.shared.shared.async.AsyncData

/**
 * Immutable: every change yields a new instance through copy.
 */
data class SmpState(
    val nav: AppNavigationState<SmpRoute> = AppNavigationState.initial(),
    val auth: SmpAuth = SmpAuth.Unknown,
    val homeSession: AsyncData<Unit> = AsyncData.Initial,
    val isSigningIn: Boolean = false,
    val onboarding: SmpOnboarding = SmpOnboarding.Unknown,
    val pendingHomeIntent: HomeIntent? = null,
) {
    /**
     * Recomputed on each read; any stage but Undecided is passed to appNavigationOverlays as true.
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
            overlays.getError() == null

    /**
     * Only nav is replaced; all other fields carry over unchanged.
     */
    fun updateNav(transform: (AppNavigationState<SmpRoute>) -> AppNavigationState<SmpRoute>): SmpState =
        copy(nav = transform(nav))
}
