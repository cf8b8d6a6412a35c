package com.dralanex.home.shared.platform

/**
 * DSL builder for [Updater]. The block declares the state side as explicit [UpdateScope]
 * calls — call [UpdateScope.update] to decide the next state, and/or [UpdateScope.emit]
 * once or more to queue effects. The [UpdateScope.nextState] var provides the current state
 * (defaulting to the predecessor if no call to update() is made)
 *
 * ```
 * val updater = updaterDsl<AState, AAction, AEffect> { state, action ->
 *     when (action) {
 *         is SetThing -> {
 *             update(state.copy(thing = action.thing))
 *             emit(AEffect.HandleThingUpdate(action.thing))
 *         }
 *         ...
 *     }
 * }
 * ```
 *
 * Build once at vm-construction time and pass as a property initializer.
 */
fun <State, Action, Effect> updaterDsl(
    block: UpdateScope<State, Action, Effect>.(state: State, action: Action) -> Unit,
): Updater<State, Action, Effect> {
    return Updater { state, action ->
        val scope = UpdateScope<State, Action, Effect>(state)
        // The state parameter stays the input state; only scope.nextState reflects update calls.
        scope.block(state, action)
        scope.toPair()
    }
}
