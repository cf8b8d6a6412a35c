package com.dralanex.home.shared.platform

/**
 * Interceptors that forward each update's action, effects or state change to a callback.
 *
 * actionBridge: fires for every action, whether or not the state changed.
 * effectBridge: fires once per output effect.
 * stateBridge: fires only when the output state differs from the input state.
 */
fun <State : Any, Action : Any, Effect : Any> actionBridge(
  onAction: (input: Action) -> Unit,
): Interceptor<State, Action, Effect> = object : Interceptor<State, Action, Effect> {
  override fun afterUpdate(
    inputState: State,
    outputState: State,
    inputAction: Action,
    outputEffects: List<Effect>,
  ) = onAction(inputAction)
}

fun <State : Any, Action : Any, Effect : Any> effectBridge(
  onEffect: (effect: Effect) -> Unit,
): Interceptor<State, Action, Effect> = object : Interceptor<State, Action, Effect> {
  override fun afterUpdate(
    inputState: State,
    outputState: State,
    inputAction: Action,
    outputEffects: List<Effect>,
  ) {
    // Called in list order; an empty effect list calls nothing.
    outputEffects.forEach { onEffect(it) }
  }
}

fun <State : Any, Action : Any, Effect : Any> stateBridge(
  onChange: (old: State, new: State) -> Unit,
): Interceptor<State, Action, Effect> = object : Interceptor<State, Action, Effect> {
  override fun afterUpdate(
    inputState: State,
    outputState: State,
    inputAction: Action,
    outputEffects: List<Effect>,
  ) {
    // Compared with equals, so a data class copy with equal values counts as unchanged.
    if (inputState != outputState) onChange(inputState, outputState)
  }
}

/**
 * Each update runs block on a new scope holding that update's input state, output state, action
 * and effects.
 */
fun <State : Any, Action : Any, Effect : Any> interceptorDsl(
  block: InterceptorDslScope<State, Action, Effect>.() -> Unit,
): Interceptor<State, Action, Effect> = object : Interceptor<State, Action, Effect> {
  override fun afterUpdate(
    inputState: State,
    outputState: State,
    inputAction: Action,
    outputEffects: List<Effect>,
  ) {
    InterceptorDslScope(inputState, outputState, inputAction, outputEffects).apply(block)
  }
}
