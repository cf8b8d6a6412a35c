/*
 * Bundles one reduction's input and output states, its triggering action and resulting effects as
 * read-only values.
 */
package com.dralanex.home.shared.platform

class InterceptorDslScope<State : Any, Action : Any, Effect : Any>(
    val inputState: State,
    val outputState: State,
    val inputAction: Action,
    outputEffects: List<Effect>
) {
    val outputEffects: List<Effect> = outputEffects
}
