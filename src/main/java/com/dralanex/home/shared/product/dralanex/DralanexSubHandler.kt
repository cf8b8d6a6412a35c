/*
 * Turns each DralanexSub key into a Flow of DralanexAction for the SubHandler contract. Auth
 * changes, the two debug-overlay sources and a one-shot timer produce actions. The identity,
 * status and paywall-timer cases emit nothing and only run their observe call while collected.
 * Beyond the injected dependencies, no state is kept between run calls.
 */
package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.auth.dralanex.DralanexAuthRepository
import com.dralanex.home.shared.feature.paywall.PaywallTimerTrigger
import com.dralanex.home.shared.feature.paywall.SubscriptionIdentitySync
import com.dralanex.home.shared.feature.subscriptions.SubscriptionStatusSync
import com.dralanex.home.shared.navigation.commonApp.debugOverlaySub
import com.dralanex.home.shared.navigation.commonApp.navDebugOverlaySub
import com.dralanex.home.shared.platform.SubHandler
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOverlayViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class DralanexSubHandler(
    private val authRepository: DralanexAuthRepository,
    private val appConfigRepository: AppConfigRepository,
    private val debugOverlay: Lazy<DebugOverlayViewModel>,
    private val subscriptionIdentitySync: SubscriptionIdentitySync,
    private val subscriptionStatusSync: SubscriptionStatusSync,
    private val paywallTimerTrigger: PaywallTimerTrigger,
) : SubHandler<DralanexSub, DralanexAction> {

    override fun run(sub: DralanexSub): Flow<DralanexAction> = when (sub) {
        // Mapping to dralanexAuth() first means changes elsewhere in the state that leave it equal
        // produce no action.
        DralanexSub.Auth -> authRepository.state
            .map { dralanexAuth(it) }
            .distinctUntilChanged()
            // Skip the current value; only later auth changes are reported.
            .drop(1)
            .map(DralanexAction::AuthChanged)

        // Both overlay sources are wrapped in the same Nav action, so downstream code cannot tell
        // which one produced a given value.
        DralanexSub.NavDebugOverlay ->
            navDebugOverlaySub(appConfigRepository)
                .map { DralanexAction.Nav(it) }

        DralanexSub.DebugOverlay ->
            debugOverlaySub(debugOverlay.value)
                .map { DralanexAction.Nav(it) }

        // Emits AuthWaitElapsed once after AUTH_WAIT and then completes; if the collector is
        // cancelled during the delay, no action is sent.
        DralanexSub.AuthWait -> flow {
            delay(AUTH_WAIT)
            emit(DralanexAction.AuthWaitElapsed)
        }

        // Long-running collectors: flow{} so the collector runs inside the collecting scope and is
        // cancelled with it.
        DralanexSub.SubscriptionIdentity -> flow {
            // The flow emits no action and completes when observe() returns.
            subscriptionIdentitySync.observe()
        }

        DralanexSub.SubscriptionStatus -> flow {
            subscriptionStatusSync.observe()
        }

        DralanexSub.PaywallTimer -> flow {
            paywallTimerTrigger.observe()
        }
    }
}
