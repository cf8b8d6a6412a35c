/*
 * Turns each SmpSub case into a Flow of SmpAction for its collector. Auth state is reduced through
 * smpAuth with the review account allowlist and reported as AuthChanged. OAuth flow state is
 * reported as SignInChanged. Both debug overlay sources are reported as Nav actions. The three
 * sync subscriptions emit nothing and only run their observers while collected.
 */
package com.dralanex.home.shared.product.smp

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.auth.smp.SmpAuthProvider
import com.dralanex.home.shared.domain.useCase.smpAuth.OAuthFlowModel
import com.dralanex.home.shared.feature.paywall.PaywallTimerTrigger
import com.dralanex.home.shared.feature.paywall.SubscriptionIdentitySync
import com.dralanex.home.shared.feature.subscriptions.SubscriptionStatusSync
import com.dralanex.home.shared.navigation.commonApp.debugOverlaySub
import com.dralanex.home.shared.navigation.commonApp.navDebugOverlaySub
import com.dralanex.home.shared.platform.SubHandler
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOverlayViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Because the view model is held as a Lazy, it is not created until the DebugOverlay case first
 * reads its value.
 */
class SmpSubHandler(
    private val authProvider: SmpAuthProvider,
    private val reviewAccountAllowlist: ReviewAccountAllowlist,
    private val appConfigRepository: AppConfigRepository,
    private val debugOverlay: Lazy<DebugOverlayViewModel>,
    private val oAuthFlowModel: OAuthFlowModel,
    private val subscriptionIdentitySync: SubscriptionIdentitySync,
    private val subscriptionStatusSync: SubscriptionStatusSync,
    private val paywallTimerTrigger: PaywallTimerTrigger,
) : SubHandler<SmpSub, SmpAction> {
    /**
     * In the Auth case, deduplication runs before drop(1): states A, A, B become A, B and then
     * only B, so repeats of the initial state also produce no action.
     */
    override fun run(sub: SmpSub): Flow<SmpAction> =
        when (sub) {
            // Skips the current auth state and reports only later changes.
            SmpSub.Auth ->
                authProvider
                    .state
                    .map { smpAuth(it, reviewAccountAllowlist) }
                    .distinctUntilChanged()
                    .drop(1)
                    .map { SmpAction.AuthChanged(it) }

            SmpSub.NavDebugOverlay -> navDebugOverlaySub(appConfigRepository).map { SmpAction.Nav(it) }

            SmpSub.DebugOverlay -> debugOverlaySub(debugOverlay.value).map { SmpAction.Nav(it) }

            SmpSub.OAuthFlow ->
                oAuthFlowModel
                    .state
                    .map { SmpAction.SignInChanged(it) }

            // The block never calls emit, so this flow yields no actions. Collecting it calls
            // observe() in the collector's coroutine and completes once observe() returns. The
            // same holds for the next two cases.
            SmpSub.SubscriptionIdentity -> flow { subscriptionIdentitySync.observe() }

            SmpSub.SubscriptionStatus -> flow { subscriptionStatusSync.observe() }

            SmpSub.PaywallTimer -> flow { paywallTimerTrigger.observe() }
        }
}
