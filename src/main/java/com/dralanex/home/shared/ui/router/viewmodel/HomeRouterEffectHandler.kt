package com.dralanex.home.shared.ui.router.viewmodel

import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.error.ErrorHandler
import com.dralanex.home.shared.ui.error.ErrorSideEffect
import com.dralanex.home.shared.ui.error.ErrorTracking
import com.dralanex.home.shared.ui.router.HomeOutput
import com.dralanex.home.shared.ui.router.HomeOutputs
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.shared.ui.router.UserInteraction
import com.dralanex.home.shared.ui.router.strategy.RoutingResult
import com.dralanex.home.shared.ui.router.strategy.RoutingStrategyV2
import com.dralanex.home.shared.util.errors.HomeException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The [HomeRouterEffectHandler] processes [HomeRouterEffect]s.
 *
 * This class orchestrates the execution of deferred operations (effects).
 * It handles long-running or asynchronous tasks such as executing routing strategies,
 * managing timeouts for loading indicators, and waiting for UI transitions.
 *
 * @property errorHandler The error handler used to process and emit error-related side effects.
 * @property homeOutputs [HomeOutputs] component to signal terminal, external events.
 * @property strategies The list of [RoutingStrategyV2] implementations used to determine navigation logic.
 * @property coroutineContext The coroutine context in which effects are handled.
 * @property loadingIndicatorDelay The delay duration before the loading indicator timeout is reported.
 * @property uiTransitionDelay The delay duration to wait for UI transitions to complete.
 * @property maxRedirects The maximum number of redirect attempts allowed for any given routing request.
 */
class HomeRouterEffectHandler(
    private val errorHandler: ErrorHandler,
    private val homeOutputs: HomeOutputs,
    private val strategies: List<RoutingStrategyV2>,
    private val coroutineContext: CoroutineContext = Dispatchers.Main,
    private val loadingIndicatorDelay: Long = 500L,
    private val uiTransitionDelay: Long = 400L,
    private val maxRedirects: Int = 3,
) : EffectHandler<HomeRouterAction, HomeRouterEffect> {

    override suspend operator fun invoke(effect: HomeRouterEffect, dispatch: (HomeRouterAction) -> Unit) {
        // All effects, and every dispatch call they make, run on coroutineContext, which defaults
        // to the main dispatcher.
        withContext(coroutineContext) {
            when (effect) {
                is HomeRouterEffect.RunStrategies -> handleRunStrategies(effect, dispatch)
                is HomeRouterEffect.RunLoadingIndicatorTimeout -> handleLoadingTimeout(effect, dispatch)
                is HomeRouterEffect.WaitForUITransition -> handleUITransition(effect, dispatch)
                is HomeRouterEffect.SubscribeToErrorEffects -> handleSubscribeToErrorEffects(dispatch)
            }
        }
    }

    /**
     * Determines the appropriate routing strategy and executes it to find a navigation target.
     *
     * This function validates that exactly one [RoutingStrategyV2] can handle the given
     * [HomeRouterEffect.RunStrategies.userInteraction].
     *
     * It then invokes the strategy to calculate the result and dispatches a
     * [HomeRouterAction.RoutingStrategiesCompleted] action.
     */
    private suspend fun handleRunStrategies(
        effect: HomeRouterEffect.RunStrategies,
        dispatch: (HomeRouterAction) -> Unit,
    ) {
        Log.i(
            "HomeRouterEffectHandler",
            "Processing navigation for user interaction: ${effect.userInteraction}",
        )

        val result: RoutingResult.TerminalRoutingResult = executeRoutingStrategy(effect)

        Log.i(
            "HomeRouterEffectHandler",
            "Routing result: $result for user interaction: ${effect.userInteraction}",
        )

        // The result is always terminal: redirects are resolved and failures are folded into
        // RoutingResult.Error before this point.
        dispatch(HomeRouterAction.RoutingStrategiesCompleted(effect.userInteraction, result))
    }

    /**
     * Sleeps for a specific [loadingIndicatorDelay].
     *
     * Dispatches a [HomeRouterAction.RoutingStrategiesTimeoutReached] once the [loadingIndicatorDelay] duration elapses,
     * allowing the UI to show a loading indicator if the strategies are taking too long.
     */
    private suspend fun handleLoadingTimeout(
        effect: HomeRouterEffect.RunLoadingIndicatorTimeout,
        dispatch: (HomeRouterAction) -> Unit,
    ) {
        // This is independent of the routing run. After the delay it always dispatches, even if
        // routing has already completed, unless the coroutine is cancelled during the delay.
        delay(loadingIndicatorDelay)
        Log.i(
            "HomeRouterEffectHandler",
            "Loading indicator timeout reached for userInteraction: ${effect.userInteraction}",
        )
        return dispatch(HomeRouterAction.RoutingStrategiesTimeoutReached(effect.userInteraction))
    }

    /**
     * Sleeps for a specific [uiTransitionDelay] to let the UI transition complete.
     *
     * Dispatches a [HomeRouterAction.UITransitionCompleted] once the [uiTransitionDelay] duration elapses.
     */
    private suspend fun handleUITransition(
        effect: HomeRouterEffect.WaitForUITransition,
        dispatch: (HomeRouterAction) -> Unit,
    ) {
        // If the coroutine is cancelled during the delay, UITransitionCompleted is never
        // dispatched.
        delay(uiTransitionDelay)
        Log.i(
            "HomeRouterEffectHandler",
            "Done waiting for the UI transition to complete; userInteraction: ${effect.userInteraction}",
        )
        return dispatch(HomeRouterAction.UITransitionCompleted(effect.userInteraction))
    }

    /**
     * Subscribes to the error handler's side effect flow.
     *
     * It acts as a mapper:
     * - [ErrorSideEffect.Navigate] is converted into a standard [HomeRouterAction.Navigate] and dispatched.
     * - [ErrorSideEffect.TriggerFullDataReset], [ErrorSideEffect.ReportAuthError], and [ErrorSideEffect.SignOut] are
     * "unmanaged" side effects. They are emitted directly to the [homeOutputs] without being dispatched as actions.
     */
    private suspend fun handleSubscribeToErrorEffects(dispatch: (HomeRouterAction) -> Unit) =
        errorHandler.sideEffect.collect { errorSideEffect ->
            when (errorSideEffect) {
                is ErrorSideEffect.Navigate -> dispatch(HomeRouterAction.Navigate(errorSideEffect.interaction))
                is ErrorSideEffect.TriggerFullDataReset -> homeOutputs.emit(HomeOutput.RetryRequested)
                is ErrorSideEffect.ReportAuthError -> homeOutputs.emit(HomeOutput.AuthRejected)
                is ErrorSideEffect.SignOut -> homeOutputs.emit(HomeOutput.SignOutRequested)
            }
        }

    /**
     * Executes the routing strategies repeatedly until a [RoutingResult.TerminalRoutingResult] is reached,
     * or the maximum number of redirects is exceeded.
     *
     * This function handles [RoutingResult.Redirect] by transitioning to the [RoutingResult.Redirect.targetInteraction]
     * and executing the strategy again. If this results in [RoutingResult.Redirect] again, this process
     * repeats until the maximum number of redirects is reached.
     *
     * Terminal results are reported for the original user interaction of the [effect].
     *
     * Any unexpected exceptions encountered during strategy execution are captured and returned
     * as [RoutingResult.Error].
     *
     * @param effect The [HomeRouterEffect.RunStrategies] effect containing the current interaction and screen context.
     * @return A [RoutingResult.TerminalRoutingResult] indicating the final destination or an error state.
     */
    private suspend fun executeRoutingStrategy(
        effect: HomeRouterEffect.RunStrategies,
    ): RoutingResult.TerminalRoutingResult {
        val interaction = effect.userInteraction
        var currentInteraction = interaction
        // This counts the redirects followed so far, not the strategy runs. Runs always equal
        // redirect + 1.
        var redirect = 0

        try {
            // With maxRedirects = 3 this runs at most four strategies (A, then B, C and D after
            // three redirects). A fourth redirect fails the check below, so the loop never ends by
            // its condition unless maxRedirects is negative.
            while (redirect <= maxRedirects) {
                // Redirects change only the interaction. Every run receives the screen that was
                // current when the effect was created.
                val result = runStrategies(
                    userInteraction = currentInteraction,
                    currentScreen = effect.currentScreen,
                )

                when (result) {
                    is RoutingResult.TerminalRoutingResult -> {
                        // Terminal results are rebuilt with the original interaction, so the
                        // dispatched action matches effect.userInteraction even after redirects.
                        // Error keeps the strategy's own exception and source page unchanged.
                        return when (result) {
                            is RoutingResult.NoNavTarget -> RoutingResult.NoNavTarget(
                                sourceInteraction = interaction,
                            )

                            is RoutingResult.NewNavTarget -> RoutingResult.NewNavTarget(
                                sourceInteraction = interaction,
                                navTarget = result.navTarget,
                            )

                            is RoutingResult.Error -> RoutingResult.Error(
                                exception = result.exception,
                                sourcePage = result.sourcePage,
                            )
                        }
                    }

                    is RoutingResult.Redirect -> {
                        // Throwing here is caught by the catch below and turned into a
                        // RoutingResult.Error. It is reported with this handler's source page, not
                        // the strategy's.
                        check(redirect != maxRedirects) {
                            "Max redirect attempts reached for user interaction: $interaction"
                        }

                        redirect++

                        Log.i(
                            "HomeRouterEffectHandler",
                            "Redirecting from $currentInteraction to ${result.targetInteraction}. Attempt $redirect",
                        )

                        currentInteraction = result.targetInteraction
                    }
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // This also covers exceptions from strategy lookup (none or several matches) and from
            // a strategy's handle. No exception from routing reaches the dispatch step.
            return RoutingResult.Error(
                e,
                sourcePage = ErrorTracking.SourcePage.HomeRouterEffectHandler,
            )
        }

        // Reached only when maxRedirects is negative, because the loop then never runs. For any
        // value of zero or more, the check above throws first.
        return RoutingResult.Error(
            HomeException("Max redirect attempts reached for user interaction: $interaction"),
            sourcePage = ErrorTracking.SourcePage.HomeRouterEffectHandler,
        )
    }

    /**
     * Orchestrates the retrieval and execution of a [RoutingStrategyV2].
     *
     * This function first identifies the single strategy that can handle the given
     * [userInteraction] and then delegates the actual routing logic to that strategy's [handle] method.
     *
     * @param userInteraction The user action that triggered the routing process.
     * @param currentScreen The screen currently active in the UI at the time of the interaction.
     * @return A [RoutingResult] indicating the determined navigation path or an error state.
     * @throws IllegalStateException if no strategy or multiple strategies are found for the interaction.
     */
    private suspend fun runStrategies(
        userInteraction: UserInteraction, currentScreen: TargetView?,
    ): RoutingResult {
        // Strategy lookup happens again for each redirect target, so every interaction in a chain
        // needs exactly one matching strategy.
        return findAndValidateStrategy(userInteraction).handle(userInteraction, currentScreen)
    }

    /**
     * Finds and validates the routing strategy that should handle the given [userInteraction].
     *
     * This function filters through all available [strategies] to find those that claim to [handle]
     * the interaction. It enforces a strict 1:1 mapping; if no strategy or more than one strategy
     * is found, it throws an [IllegalStateException].
     *
     * @param userInteraction The user interaction to find a handler for.
     * @return The unique [RoutingStrategyV2] that handles the interaction.
     * @throws IllegalStateException if the number of matching strategies is not exactly one.
     */
    private fun findAndValidateStrategy(userInteraction: UserInteraction): RoutingStrategyV2 {
        // Every strategy's handles is evaluated, even after a match, so that duplicate claims are
        // detected.
        val strategy = strategies.filter { it.handles(userInteraction) }

        if (strategy.isEmpty()) {
            throw IllegalStateException("No routing strategy handles the user interaction: $userInteraction")
        }

        // Several matching strategies count as a configuration error rather than being resolved by
        // list order.
        if (strategy.size > 1) {
            throw IllegalStateException("Multiple routing strategies handle the same user interaction: $userInteraction")
        }

        return strategy.first()
    }
}
