package com.dralanex.home.shared.platform

/**
 * Observes state transitions caused by actions.
 *
 * Interceptors are called after the state has been reduced, allowing them to react to
 * state changes for side effects like logging, analytics, or telemetry.
 *
 * @param State The type representing the ViewModel's state
 * @param Action The type representing actions that drive state changes
 * @param Effect The type representing effects produced by the reducer
 */
interface Interceptor<State, Action, Effect> {

    /**
     * Called after the state has been reduced for a given action.
     *
     * @param inputState The state before the action was applied
     * @param outputState The state after the reducer processed the action
     * @param inputAction The action that caused the state transition
     * @param outputEffects The effects produced by the reducer for the action
     */
    fun afterUpdate(inputState: State, outputState: State, inputAction: Action, outputEffects: List<Effect>)
}
