/*
 * Logs each update at info level under the given tag as one multi-line message.
 */
package com.dralanex.home.shared.platform

import com.dralanex.home.shared.services.log.Log

/** Simple interceptor used for debugging and log purposes */
class BasicViewModelLoggingInterceptor<TState, TAction, TEffect>(
  val tag: String = "No tag provided",
) : Interceptor<TState, TAction, TEffect> {

  override fun afterUpdate(
    inputState: TState,
    outputState: TState,
    inputAction: TAction,
    outputEffects: List<TEffect>,
  ) {

    // The message includes the input state, action, output state and effects, and is written even
    // when the state did not change.
    Log.i(
      tag,
      "State $inputState changed:\n" +
        "$inputAction\n" +
        "-> Completed by $outputState\n" +
        "with effects $outputEffects",
    )
  }
}
