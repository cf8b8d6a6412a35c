/*
 * Runs the streak popup as a state machine: each action goes through an updater that returns the
 * next state plus effects, and an effect handler either loads the streak or reports the user's
 * exit choice through onOutput. A load starts when ScreenShown arrives while the state is still
 * Initial. It passes through Loading and ends in Ready or Error, through Loaded or LoadFailed
 * actions that the handler dispatches back. Retry repeats the load, but only from Error. The
 * presentation's dismiss mode drives both the smart-button binding and the Ready state, so the
 * host button and the screen offer the same exit. Two interceptors log and track transitions.
 */
package com.dralanex.home.shared.features.streaks

import com.dralanex.home.shared.features.streaks.domain.GetStreakUseCase
import com.dralanex.home.shared.features.streaks.tracking.StreakTrackingEvents
import com.dralanex.home.shared.features.streaks.tracking.StreakTrackingInterceptor
import com.dralanex.home.shared.platform.EffectHandler
import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.platform.StateDispatchEffectViewModel
import com.dralanex.home.shared.platform.UpdateScope
import com.dralanex.home.shared.platform.Updater
import com.dralanex.home.shared.platform.interceptorDsl
import com.dralanex.home.shared.services.SmartButtonRegistry
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.services.tracking.smartButton.SmartButtonPressTracker
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

/**
 * Every collaborator is wired into the base class from the constructor. dismissMode and
 * trackingPage come from the same presentation, so the updater, the interceptors and the init
 * binding all work from one presentation.
 */
class StreakViewModel(
    getStreak: GetStreakUseCase,
    sharedRes: SharedRes,
    presentation: StreakPresentation,
    smartButtonRegistry: SmartButtonRegistry,
    screenId: String,
    hostInterface: HostInterface,
    fromTrainer: Boolean,
    onOutput: (StreakViewOutput) -> Unit,
    smartButtonPressTracker: SmartButtonPressTracker
) : StateDispatchEffectViewModel<
    StreakViewState,
    StreakViewAction,
    StreakViewEffect
    >(
    initialState = StreakViewState.Initial,
    updater = createUpdater(dismissMode = presentation.dismissMode),
    effectHandler = createEffectHandler(
        getStreak = getStreak,
        sharedRes = sharedRes,
        onOutput = onOutput
    ),
    interceptors = createInterceptors(
        hostInterface = hostInterface,
        trackingPage = presentation.trackingPage,
        fromTrainer = fromTrainer
    )
) {

    // ScreenShown is dispatched on every appearance. The updater ignores it unless the state is
    // still Initial, so reappearing after a load does not reload.
    override fun onViewAppeared() {
        dispatch(StreakViewAction.ScreenShown)
    }

    init {
        // Binds the host's smart button for this screenId within viewModelScope. The lambda
        // records the press first and then dispatches an action chosen by the same dismissMode
        // that the Ready state receives.
        smartButtonRegistry.bind(screenId, viewModelScope) {
            when (presentation.dismissMode) {
                StreakDismissMode.ContinueCta -> {
                    smartButtonPressTracker.trackPress(
                        page = presentation.smartButtonPage,
                        action = SmartButtonPressTracker.Action.POPUP_CONTINUE,
                    )
                    // The updater turns ContinuePressed only into EmitContinue, which the effect
                    // handler then reports as StreakViewOutput.ContinueRequested.
                    dispatch(StreakViewAction.ContinuePressed)
                }

                StreakDismissMode.CloseButton -> {
                    smartButtonPressTracker.trackPress(
                        page = presentation.smartButtonPage,
                        action = SmartButtonPressTracker.Action.POPUP_CLOSE,
                    )
                    // Same path as continue: ClosePressed becomes EmitClose, which the handler
                    // reports as StreakViewOutput.CloseRequested.
                    dispatch(StreakViewAction.ClosePressed)
                }
            }
        }
    }

    companion object {

        /**
         * Used as the tag for the state-change debug log in the first interceptor.
         */
        private const val TAG = "StreakViewModel"

        /**
         * Exit effects forward an output and return early, while LoadStreak falls through to the
         * fetch below. The fetch's Result is turned back into a Loaded or LoadFailed action.
         */
        private fun createEffectHandler(
            getStreak: GetStreakUseCase,
            sharedRes: SharedRes,
            onOutput: (StreakViewOutput) -> Unit,
        ): EffectHandler<StreakViewAction, StreakViewEffect> = EffectHandler { effect, dispatch ->
            when (effect) {
                is StreakViewEffect.EmitContinue -> {
                    onOutput(StreakViewOutput.ContinueRequested)
                    // The early return keeps exit effects from also triggering the streak fetch
                    // below.
                    return@EffectHandler
                }

                is StreakViewEffect.EmitClose -> {
                    onOutput(StreakViewOutput.CloseRequested)
                    return@EffectHandler
                }

                is StreakViewEffect.LoadStreak -> Unit

            }

            // On success, the streak is mapped to view data with sharedRes, and the raw streak is
            // passed along with it. On failure, the title and retry label are localized here, so
            // the updater can store them in Error without resource access.
            getStreak()
                .onSuccess { streak ->
                    dispatch(StreakViewAction.Loaded(streak.toStreakViewData(sharedRes), streak))
                }
                .onFailure { throwable ->
                    dispatch(
                        StreakViewAction.LoadFailed(
                            error = throwable,
                            title = sharedRes.localize(StringKey.ErrorViewTitle),
                            retryLabel = sharedRes.localize(StringKey.TryAgain),
                        )
                    )
                }
        }

        /**
         * Builds the new state and emitted effects for each action through an UpdateScope and
         * returns them as a pair. dismissMode is captured here and copied into each Ready state.
         */
        private fun createUpdater(
            dismissMode: StreakDismissMode
        ): Updater<
            StreakViewState,
            StreakViewAction,
            StreakViewEffect
            > = Updater { state, action ->
            UpdateScope<StreakViewState, StreakViewAction, StreakViewEffect>(state).apply {
                when (action) {
                    is StreakViewAction.ScreenShown -> {
                        // Only the first ScreenShown starts a load. For example, from Initial the
                        // state becomes Loading and LoadStreak is emitted, while a later
                        // ScreenShown in Loading, Ready or Error changes nothing.
                        when (state) {
                            is StreakViewState.Initial -> {
                                update(StreakViewState.Loading)
                                emit(StreakViewEffect.LoadStreak)
                            }

                            is StreakViewState.Loading,
                            is StreakViewState.Ready,
                            is StreakViewState.Error,
                                -> Unit
                        }
                    }

                    is StreakViewAction.Retry -> {
                        // Retry acts only from Error, so taps while Loading or Ready do not emit
                        // another LoadStreak.
                        when (state) {
                            is StreakViewState.Error -> {
                                update(StreakViewState.Loading)
                                emit(StreakViewEffect.LoadStreak)
                            }

                            is StreakViewState.Initial,
                            is StreakViewState.Loading,
                            is StreakViewState.Ready,
                                -> Unit
                        }
                    }

                    is StreakViewAction.Loaded -> {
                        // Loaded is accepted in any state and replaces the current one with Ready.
                        update(StreakViewState.Ready(action.viewData, dismissMode))
                    }

                    is StreakViewAction.LoadFailed -> {
                        // The throwable is logged here and also kept in Error, together with the
                        // pre-localized title and retry label.
                        Log.e(action.error)
                        update(
                            StreakViewState.Error(
                                error = action.error,
                                title = action.title,
                                retryLabel = action.retryLabel,
                            )
                        )
                    }

                    is StreakViewAction.ContinuePressed -> {
                        // The exit actions leave the state untouched and only emit an effect, so
                        // the screen stays as it is while the output is handled.
                        emit(StreakViewEffect.EmitContinue)
                    }

                    is StreakViewAction.ClosePressed -> {
                        emit(StreakViewEffect.EmitClose)
                    }
                }
            }.toPair()
        }

        /**
         * Both interceptors see the input and output state, the action and the effects. The first
         * writes them to the debug log, and the second sends tracking events for the given page
         * and fromTrainer flag.
         */
        private fun createInterceptors(
            hostInterface: HostInterface,
            trackingPage: StreakTrackingEvents.Page,
            fromTrainer: Boolean,
        ): List<Interceptor<StreakViewState, StreakViewAction, StreakViewEffect>> = listOf(
            // Logs each state change
            interceptorDsl {
                Log.d(
                    TAG,
                    "State changed: $inputState -> $outputState by " +
                            "$inputAction with effects $outputEffects"
                )
            },

            // For tracking purposes
            StreakTrackingInterceptor(
                hostInterface = hostInterface,
                page = trackingPage,
                fromTrainer = fromTrainer,
            ),
        )
    }
}
