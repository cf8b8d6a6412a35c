package com.dralanex.home.shared.platform

/**
 * Pure state and effect transformation logic, separated from [EffectHandler].
 */
fun interface Updater<State, Action, Effect> {
    /**
     * Dispatch may call this more than once per action on compare-and-set retries, so it must have
     * no side effects.
     */
    operator fun invoke(state: State, action: Action): Pair<State, List<Effect>>
}
