package com.dralanex.home.shared.platform

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Pairs a sub *declaration* (derived from state) with its runtime [SubHandler]. Passed to a
 * vm alongside [Updater] and [EffectHandler].
 *
 * Values emitted by a sub's flow dispatch as actions only while the sub is still declared
 * by the current state.
 */
class Subs<State, Action, Sub>(
    private val declare: (State) -> Set<Sub>,
    private val handler: SubHandler<Sub, Action>,
) {
    // unchecked casts bridge the Subs<State, Action, *> erasure at the ViewModel boundary;
    // safe because a given vm's Subs is constructed with its own Sub set
    @Suppress("UNCHECKED_CAST")
    internal fun declared(state: State): Set<Any> = declare(state) as Set<Any>

    /**
     * The cast is unchecked under erasure, so a sub of the wrong type fails only where the handler
     * uses it.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun stream(sub: Any): Flow<Action> = handler.run(sub as Sub)

    /**
     * none declares an empty set, so the handler is never asked for a stream; Nothing as Sub makes
     * run uncallable.
     */
    companion object {
        /** No subscriptions — a no-op source paired with a handler that never emits. */
        fun <State, Action> none(): Subs<State, Action, Nothing> = Subs(
            declare = { emptySet() },
            handler = SubHandler<Nothing, Action> { emptyFlow() },
        )
    }
}
