/*
 * Connects the router's state updater, effect handler and interceptors through the shared state,
 * dispatch and effect base class, and exposes them as a HomeRouter. On creation it runs the
 * error-subscription effect, which feeds its actions back through dispatch. navigate suspends
 * until its request's process is done or removed, while navigateAsync only dispatches.
 */
package com.dralanex.home.shared.ui.router.viewmodel

import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.ui.error.ErrorHandler
import com.dralanex.home.shared.ui.router.HomeRouter
import com.dralanex.home.shared.ui.router.UserInteraction
import kotlinx.coroutines.launch

class HomeRouterViewModel(
    initialState: HomeRouterState = HomeRouterState(),
    private val effectHandler: HomeRouterEffectHandler,
    interceptors: List<HomeRouterInterceptor>,
    errorHandler: ErrorHandler,
    updater: HomeRouterStateUpdater = HomeRouterStateUpdater(errorHandler),
) : StateDispatchEffectViewModel<HomeRouterState, HomeRouterAction, HomeRouterEffect>(
        initialState = initialState,
        updater = updater,
        effectHandler = effectHandler,
        interceptors = interceptors,
    ),
    HomeRouter {
    init {
        viewModelScope.launch {
            effectHandler(
                HomeRouterEffect.SubscribeToErrorEffects,
                dispatch = this@HomeRouterViewModel::dispatch,
            )
        }
    }

    override suspend fun navigate(input: UserInteraction) {
        dispatch(HomeRouterAction.Navigate(input))
        // If this interaction is already queued, the duplicate Navigate is dropped and this waits
        // on the existing process instead; it throws a timeout cancellation after the default
        // wait.
        state.waitForNavigationProcessDone(input)
    }

    override fun navigateAsync(input: UserInteraction) {
        dispatch(HomeRouterAction.Navigate(input))
    }

    override fun reloadState() {
        dispatch(HomeRouterAction.ReloadState)
    }
}
