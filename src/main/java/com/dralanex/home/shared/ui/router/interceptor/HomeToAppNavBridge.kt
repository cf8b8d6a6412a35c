/*
 * Declares a single-method conversion from one router update to an optional HomeOutput for the
 * app.
 */
package com.dralanex.home.shared.ui.router.interceptor

import com.dralanex.home.shared.ui.router.HomeOutput
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterAction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterState

fun interface HomeToAppNavBridge {
    fun translate(
        inputState: HomeRouterState,
        outputState: HomeRouterState,
        action: HomeRouterAction,
    ): HomeOutput?
}
