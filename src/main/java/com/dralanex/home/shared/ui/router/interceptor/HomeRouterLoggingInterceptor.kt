/*
 * Writes one info log entry after each router update, showing the action, the effects it produced,
 * and the state before and after.
 */
package com.dralanex.home.shared.ui.router.interceptor

import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterAction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterEffect
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterInterceptor
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterState

/**
 * Only reads its arguments and changes neither state nor effects.
 */
class HomeRouterLoggingInterceptor : HomeRouterInterceptor {
    /**
     * Each value goes on its own dash-prefixed line under one fixed title, so entries from this
     * hook can be found together.
     */
    override fun afterUpdate(
        inputState: HomeRouterState,
        outputState: HomeRouterState,
        inputAction: HomeRouterAction,
        outputEffects: List<HomeRouterEffect>
    ) =
        Log.i(
            title = "HomeRouter.afterUpdate",
            message = "\n - Input action: $inputAction" +
                "\n - Output effects: $outputEffects" +
                "\n - Input state: $inputState" +
                "\n - Output state: $outputState,"
        )
}
