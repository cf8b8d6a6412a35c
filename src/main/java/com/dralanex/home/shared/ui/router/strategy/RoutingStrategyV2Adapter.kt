/*
 * Adapts a RoutingStrategy, which returns a nullable NavTarget or throws, to the RoutingStrategyV2
 * contract of returning a RoutingResult. The handles check is forwarded unchanged, while handle
 * runs the wrapped strategy and turns every outcome into a result: null becomes NoNavTarget, a
 * target becomes NewNavTarget, and a NavRedirectException becomes Redirect so routing is applied
 * again.
 */
package com.dralanex.home.shared.ui.router.strategy

import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.router.NavRedirectException
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.component.KoinComponent

class RoutingStrategyV2Adapter(
    private val routingStrategy: RoutingStrategy
) : RoutingStrategyV2, KoinComponent {

    override fun handles(userInteraction: UserInteraction): Boolean {
        return routingStrategy.handles(userInteraction)
    }

    override suspend fun handle(userInteraction: UserInteraction, currentScreen: TargetView?): RoutingResult {
        return try {
            val navTarget = routingStrategy.handle(userInteraction, currentScreen)
            when {
                navTarget != null -> {
                    // A target whose view is TargetView.Error is not navigated to; it becomes a
                    // terminal Error result carrying that view's exception and source page.
                    if (navTarget.targetView is TargetView.Error) {
                        RoutingResult.Error(exception = navTarget.targetView.exception, sourcePage = navTarget.targetView.sourcePage)
                    }
                    else {
                        RoutingResult.NewNavTarget(userInteraction, navTarget)
                    }
                }
                else -> RoutingResult.NoNavTarget(userInteraction)
            }

        } catch (e: Exception) {
            // CancellationException is rethrown so coroutine cancellation keeps propagating; any
            // other exception besides a redirect becomes an Error tagged with the RoutingStrategy
            // source page.
            when (e) {
                is CancellationException -> throw e
                is NavRedirectException -> {
                    RoutingResult.Redirect(userInteraction, e.redirectInteraction)
                }
                else -> {
                    RoutingResult.Error(e, ErrorTracking.SourcePage.RoutingStrategy)
                }
            }
        }
    }
}
