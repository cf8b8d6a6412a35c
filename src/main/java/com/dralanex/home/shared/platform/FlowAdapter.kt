/*
 * Lets callback-style callers consume a flow: collection runs as a job in the given scope and is
 * stopped through the returned Canceller.
 */
package com.dralanex.home.shared.platform

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

open class FlowAdapter<TYPE>(private val scope: CoroutineScope, private val flow: Flow<TYPE>) {

  /**
   * Errors from the flow or from onEach go to onThrow, and onComplete runs after that, after a
   * normal end, or after cancellation.
   */
  fun subscribeWithCallbacks(
    onEach: (TYPE) -> Unit,
    onComplete: () -> Unit,
    onThrow: (Throwable) -> Unit,
  ): Canceller =
    JobCanceller(
      flow
        .onEach { onEach(it) }
        .catch { cause -> onThrow(cause) }
        .onCompletion { onComplete() }
        .launchIn(scope),
    )
}
