package com.dralanex.home.shared.platform

import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.map

/**
 * A state-dispatch-effect view model that uses [Updater] for state management and effect
 * orchestration via [EffectHandler].
 */
abstract class StateDispatchEffectViewModel<State : Any, Action : Any, Effect>(
    initialState: State,
    private val updater: Updater<State, Action, Effect>,
    private val effectHandler: EffectHandler<Action, Effect>,
    private val interceptors: List<Interceptor<State, Action, Effect>> = emptyList(),
    internal val subs: Subs<State, Action, *> = Subs.none(),
) : ViewModel<State>(initialState) {

    /** Hook called after the state is updated but before effects are orchestrated. */
    protected open fun onStateUpdated(
        inputState: State,
        outputState: State,
        action: Action,
        effects: List<Effect>,
    ) {}

    init {
        viewModelScope.launch {
            // Yield once before the [state] value is first read.
            yield()

            // Declare once, stream per sub. Only the declared sub set drives the lifecycle.
            val declaredSubs = state.map { subs.declared(it) }
            declaredSubs.runEach { sub ->
                subs.stream(sub).collect { action ->
                    // Precondition checked at dispatch-time, against *current* state.
                    if (sub in subs.declared(state.value)) {
                        dispatch(action)
                    }
                }
            }
        }
    }

    /**
     * Runs the updater, publishes the result, calls the hook and then the interceptors in list
     * order, then starts one coroutine per effect; effects feed follow-up actions back into this
     * method.
     */
    fun dispatch(action: Action) {
        emptyList<Effect>()
        var inputState: State
        var outputState: State
        var effects: List<Effect>

        // Atomic CAS loop so this is safe to call from multiple coroutines concurrently.
        // Updaters must be pure functions of (state, action), as the [updater.invoke] call
        // is retried when the compare-and-set fails.
        do {
            inputState = mutableState.value
            val result = updater(inputState, action)
            outputState = result.first
            effects = result.second
        } while (!mutableState.compareAndSet(inputState, outputState))

        if (inputState != null && outputState != null) {
            // Runs once per dispatch, on the calling thread, with only the input and output pair
            // that won the compare-and-set.
            onStateUpdated(inputState, outputState, action, effects)
            for (interceptor in interceptors) {
                interceptor.afterUpdate(inputState, outputState, action, effects)
            }
        }

        // Each effect gets its own coroutine, so a failing effect does not cancel its siblings
        // under the scope's SupervisorJob.
        for (effect in effects) {
            viewModelScope.launch { effectHandler(effect) { dispatch(it) } }
        }
    }
}
