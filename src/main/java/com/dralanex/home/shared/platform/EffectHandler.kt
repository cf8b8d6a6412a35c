/*
 * Runs one effect as a suspend call and sends any resulting actions through dispatch.
 */
package com.dralanex.home.shared.platform

fun interface EffectHandler<Action, Effect> {
  suspend operator fun invoke(effect: Effect, dispatch: (Action) -> Unit)
}
