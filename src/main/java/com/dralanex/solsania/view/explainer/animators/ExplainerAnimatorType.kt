/*
 * Animators report through a completion callback; the delayed overload launches a coroutine in the
 * given scope, suspends for the delay converted by toMillis, then calls plain start.
 */
package com.dralanex.solsania.view.explainer.animators

import com.dralanex.solsania.extension.toMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

interface ExplainerAnimatorType {

  fun start(completion: (Result<Unit>) -> Unit)

  fun start(
    delay: Double,
    scope: CoroutineScope,
    completion: (Result<Unit>) -> Unit,
  ) {
    scope.launch {
        delay(delay.toMillis())
      start(completion)
    }
  }
}
