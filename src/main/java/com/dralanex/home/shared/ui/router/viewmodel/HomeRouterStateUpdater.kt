/*
 * Reduces router state and one incoming action to a new state plus a list of effects, doing no
 * side work itself except reporting routing errors to the error handler. Each navigation request
 * is kept as a process keyed by its user interaction. A new request starts at once only when no
 * navigation was already in progress; otherwise it waits until an earlier process finishes.
 * Strategy results either set the current screen and wait for the UI transition, or finish the
 * process straight away. Finishing a process starts the next one that has not begun, and any
 * action whose interaction has no process is ignored.
 */
package com.dralanex.home.shared.ui.router.viewmodel

import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.ui.error.ErrorEvent
import com.dralanex.home.shared.ui.error.ErrorHandler
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.strategy.RoutingResult

/**
 * The error handler's state is read only when a routing error arrives, to tell a retry of the
 * shown error apart from a new failure.
 */
class HomeRouterStateUpdater(
    val errorHandler: ErrorHandler,
) : Updater<HomeRouterState, HomeRouterAction, HomeRouterEffect> {
    override fun invoke(
        state: HomeRouterState,
        action: HomeRouterAction,
    ): Pair<HomeRouterState, List<HomeRouterEffect>> =
        when (action) {
            is HomeRouterAction.Navigate -> handleNavigateAction(state, action)
            is HomeRouterAction.UnsetCurrentScreen -> state.copy(currentScreen = NavTarget(null, false)) to emptyList()
            is HomeRouterAction.RoutingStrategiesCompleted -> handleRoutingStrategiesCompleted(state, action)
            is HomeRouterAction.RoutingStrategiesTimeoutReached -> handleRoutingTimeout(state, action)
            is HomeRouterAction.UITransitionCompleted -> handleUITransitionCompleted(state, action)
            HomeRouterAction.ReloadState -> handleReloadState(state)
        }

    private fun handleNavigateAction(
        state: HomeRouterState,
        action: HomeRouterAction.Navigate,
    ): Pair<HomeRouterState, List<HomeRouterEffect>> {
        // Check for duplicate interactions
        if (state.navigationProcesses.containsKey(action.userInteraction)) {
            // A second Navigate for an interaction that already has a process is dropped, so
            // repeating the same request does not queue it twice.
            return state to emptyList()
        }

        // Read before the new process is added, so the decision reflects only the processes that
        // existed when this action arrived.
        val wasNavigationInProgress = state.isNavigationInProgress
        // Captured before leavingFunnelLesson may blank the current screen, so the strategies
        // still receive the screen the user was on.
        val currentScreen = state.currentScreen.targetView
        val newProcess = HomeRouterState.NavigationProcess.new_(action.userInteraction)
        val updatedState = state.leavingFunnelLesson(action.userInteraction).addNavigationProcess(newProcess)

        // If no navigation is currently in progress, start immediately
        return if (!wasNavigationInProgress) {
            updatedState.startNavigation(action.userInteraction, currentScreen)
        } else {
            // The new process keeps the phase given by new_ until processNextNavigationIfAvailable
            // finds it at NotStarted and starts it.
            updatedState to emptyList()
        }
    }

    /**
     * The default currentScreen is used when a queued process is started later, so strategies see
     * the screen as it stands at that moment.
     */
    private fun HomeRouterState.startNavigation(
        userInteraction: UserInteraction,
        currentScreen: TargetView? = this.currentScreen.targetView,
    ): Pair<HomeRouterState, List<HomeRouterEffect>> =
        updateNavigationProcess(userInteraction) { it.toRunningStrategies() } to
            createNavigationEffects(userInteraction, currentScreen)

    /**
     * For example, if the shown target was opened from the funnel and the user picks a root tab,
     * the target becomes null with leavingFunnelLesson true; any other case returns the state
     * unchanged.
     */
    private fun HomeRouterState.leavingFunnelLesson(userInteraction: UserInteraction): HomeRouterState {
        val isLeavingFunnelLesson =
            this.currentScreen.targetView?.openedFromFunnel == true &&
                userInteraction is UserInteraction.RootTabs.TabSelected

        return if (isLeavingFunnelLesson) {
            copy(currentScreen = NavTarget(null, leavingFunnelLesson = true))
        } else {
            this
        }
    }

    /**
     * Both effects carry the same interaction, which later actions use to find this process again.
     */
    private fun createNavigationEffects(
        userInteraction: UserInteraction,
        currentScreen: TargetView?,
    ): List<HomeRouterEffect> =
        listOf(
            HomeRouterEffect.RunStrategies(userInteraction, currentScreen),
            HomeRouterEffect.RunLoadingIndicatorTimeout(userInteraction),
        )

    private fun handleRoutingStrategiesCompleted(
        state: HomeRouterState,
        action: HomeRouterAction.RoutingStrategiesCompleted,
    ): Pair<HomeRouterState, List<HomeRouterEffect>> {
        // Ignore if navigation process is not found
        val process = state.navigationProcesses[action.userInteraction] ?: return state to emptyList()

        return processRoutingResult(state, action, process)
    }

    private fun processRoutingResult(
        state: HomeRouterState,
        action: HomeRouterAction.RoutingStrategiesCompleted,
        process: HomeRouterState.NavigationProcess,
    ): Pair<HomeRouterState, List<HomeRouterEffect>> {
        return when (val routingResult = action.routingResult) {
            is RoutingResult.NewNavTarget -> handleNewNavTargetResult(state, process.userInteraction, action, routingResult)
            is RoutingResult.NoNavTarget -> handleNoNavTargetResult(state, process.userInteraction)
            is RoutingResult.Error -> handleErrorResult(state, routingResult, process.userInteraction)
        }
    }

    private fun handleErrorResult(
        state: HomeRouterState,
        routingResult: RoutingResult.Error,
        userInteraction: UserInteraction,
    ): Pair<HomeRouterState, List<HomeRouterEffect>> {
        // An error still goes through the UI transition like a normal target. The queue moves on
        // only after the error view has been shown. While a retry of the error on screen is under
        // way (an attempt counted, its overlay hidden), the failure is that retry's.
        val retrying = state.currentScreen.targetView is TargetView.Error &&
            errorHandler.state.value.let { it.retryAttempts > 0 && it.showGlobalErrorOverlay == false }
        if (retrying) errorHandler.dispatch(ErrorEvent.RetryFailed(routingResult.exception))
        else errorHandler.reportError(routingResult.exception, routingResult.sourcePage.string, true)

        // Waiting for the UI transition keeps later queued navigations from starting until the
        // error view is on screen.
        val updatedState = state.updateNavigationProcess(userInteraction) { it.toWaitingForUITransition() }
        val newTargetView = TargetView.Error(routingResult.exception, routingResult.sourcePage)
        return updatedState.copy(currentScreen = NavTarget(newTargetView, false)) to
            listOf(HomeRouterEffect.WaitForUITransition(userInteraction))
    }

    /**
     * The result's target becomes the current screen, tagged with the interaction that caused it,
     * and the process then waits for UITransitionCompleted.
     */
    private fun handleNewNavTargetResult(
        state: HomeRouterState,
        userInteraction: UserInteraction,
        action: HomeRouterAction.RoutingStrategiesCompleted,
        routingResult: RoutingResult.NewNavTarget,
    ): Pair<HomeRouterState, List<HomeRouterEffect>> =
        state.updateNavigationProcess(userInteraction) { it.toWaitingForUITransition() }
            .copy(currentScreen = routingResult.navTarget.copy(sourceInteraction = action.userInteraction)) to
            listOf(HomeRouterEffect.WaitForUITransition(userInteraction))

    /**
     * No screen change means no UI transition to wait for, so the process is finished at once and
     * the next queued navigation may start.
     */
    private fun handleNoNavTargetResult(
        state: HomeRouterState,
        userInteraction: UserInteraction,
    ): Pair<HomeRouterState, List<HomeRouterEffect>> =
        state
            .updateNavigationProcess(userInteraction) { it.toDone() }
            .processNextNavigationIfAvailable()

    private fun handleRoutingTimeout(
        state: HomeRouterState,
        action: HomeRouterAction.RoutingStrategiesTimeoutReached,
    ): Pair<HomeRouterState, List<HomeRouterEffect>> {
        // Only update if navigation is still in progress
        val process = state.navigationProcesses[action.userInteraction] ?: return state to emptyList()

        // Once results have moved the process past RunningStrategies, a late timeout changes
        // nothing.
        if (process.phase is HomeRouterState.NavigationProcess.Phase.RunningStrategies) {
            val updatedState =
                state.updateNavigationProcess(process.userInteraction) { it.loadingTimeoutIfStillRunningStrategies() }
            return updatedState to emptyList()
        }

        return state to emptyList()
    }

    private fun handleUITransitionCompleted(
        state: HomeRouterState,
        action: HomeRouterAction.UITransitionCompleted,
    ): Pair<HomeRouterState, List<HomeRouterEffect>> {
        // Ignore if navigation process is not found
        val process = state.navigationProcesses[action.userInteraction] ?: return state to emptyList()

        // This completion is the step that lets queued navigations continue after a screen change.
        val updatedState = state.updateNavigationProcess(process.userInteraction) { it.toDone() }
        return updatedState.processNextNavigationIfAvailable()
    }

    /**
     * Only a process still at NotStarted is started, so a process that is already running is never
     * given a second set of effects.
     */
    private fun HomeRouterState.processNextNavigationIfAvailable(): Pair<HomeRouterState, List<HomeRouterEffect>> {
        val cleanedState = cleanupCompletedNavigations()

        val nextNavigation = cleanedState.activeNavigationProcess
        return if (nextNavigation != null && nextNavigation.phase == HomeRouterState.NavigationProcess.Phase.NotStarted) {
            cleanedState.startNavigation(nextNavigation.userInteraction)
        } else {
            cleanedState to emptyList()
        }
    }

    /**
     * Dropping every process makes any caller waiting on a process see it gone, while the screen
     * stays but loses its link to the interaction that opened it.
     */
    private fun handleReloadState(state: HomeRouterState): Pair<HomeRouterState, List<HomeRouterEffect>> {
        val currentScreen = state.currentScreen
        return state.copy(
            navigationProcesses = emptyMap(),
            currentScreen = currentScreen.copy(sourceInteraction = null),
        ) to emptyList()
    }
}
