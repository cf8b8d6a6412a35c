package com.dralanex.home.shared.platform

/**
 * Runtime scope for [updaterDsl]. Tracks the new state and emitted effects during
 * a single [Updater.invoke] call.
 *
 *   - Call [update] to replace the state.
 *   - Call [emit] to record one or more effects.
 *   - State-less updates: simply don't call [update]; state passes through unchanged.
 *
 * ```
 * val updater = updaterDsl<AState, AAction, AEffect> { state, action ->
 *     when (action) {
 *         is AAction.Loaded -> {
 *             update(state.copy(loaded = true))
 *             emit(AEffect.FetchMore(action.id))
 *         }
 *         is AAction.Tap -> emit(AEffect.Log(action.x))
 *     }
 * }
 * ```
 */
class UpdateScope<State, Action, Effect>(state: State) {

    /** The current state — the predecessor by default, or [update]'s value if called. */
    var nextState: State
    /**
     * Effects are kept in emit order, which is the order dispatch launches them.
     */
    val effects: MutableList<Effect> = mutableListOf()

    init {
        // Starting from the input state means a block that never calls update passes the state
        // through unchanged.
        nextState = state
    }

    /** Replace the next state. */
    fun update(newState: State) {
        // The last call wins; earlier updates in the same block are discarded.
        nextState = newState
    }

    /** Record one or more effects. */
    fun emit(effect: Effect) {
        effects.add(effect)
    }

    /** Produce the final `(state, effects)` pair for [Updater]'s return. */
    fun toPair(): Pair<State, List<Effect>> {
        // toList copies, so the returned list doesn't change with later emits on this scope.
        return nextState to effects.toList()
    }
}
