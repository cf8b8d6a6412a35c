/*
 * Router contract that exposes observable state alongside navigation and action dispatch.
 */
package com.dralanex.home.shared.ui.router

import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterAction
import com.dralanex.home.shared.ui.router.viewmodel.HomeRouterState
import kotlinx.coroutines.flow.StateFlow

interface HomeRouter {

    val state: StateFlow<HomeRouterState>

    suspend fun navigate(input: UserInteraction)

    /**
     * Unlike navigate, this is not a suspend function, so callers do not suspend when they invoke
     * it.
     */
    fun navigateAsync(input: UserInteraction)

    fun reloadState()

    fun dispatch(action: HomeRouterAction)
}
