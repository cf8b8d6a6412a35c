package com.dralanex.home.shared.ui.router.interceptor

import com.dralanex.home.shared.ui.router.HomeOutputs
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterAction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterEffect
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterInterceptor
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterState

class HomeToAppNavInterceptor(
    private val bridges: List<HomeToAppNavBridge>,
    private val homeOutputs: HomeOutputs,
) : HomeRouterInterceptor {
    override fun afterUpdate(
        inputState: HomeRouterState,
        outputState: HomeRouterState,
        inputAction: HomeRouterAction,
        outputEffects: List<HomeRouterEffect>,
    ) {
        // Every bridge sees every update, in list order. Each non-null result is emitted, so one
        // action may emit several outputs, or none.
        bridges.forEach { bridge ->
            bridge.translate(inputState, outputState, inputAction)?.let { homeOutputs.emit(it) }
        }
    }
}
