package com.dralanex.solsania.extension

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Combine [this] flow with [other] to trigger event only when [this] flow emits value,
 * with the latest value of [other].
 */
@Suppress("UNCHECKED_CAST")
inline fun <A, B, R> Flow<A>.withLatestFrom(
  other: Flow<B?>,
  crossinline transform: suspend (A, B) -> R
): Flow<R> = flow {
  // The scope waits for both the launched collector of other and the collection of this before the
  // flow completes.
  coroutineScope {
    val outerScope = this
    // Starts empty, so values of this that arrive before other has emitted a non-null value are
    // dropped.
    val latest: AtomicReference<B> = AtomicReference()
    launch {
      try {
        other.collect {
          latest.set(it)
        }
      } catch (e: CancellationException) {
        // Cancelling the collector of other also cancels the whole scope, which ends the resulting
        // flow.
        outerScope.cancel(e)
      }
    }
    // Every emission of this uses whatever other emitted last; if that was null, the value is
    // skipped.
    collect { a ->
      val latestFixed = latest.get() ?: return@collect
      emit(transform(a, latestFixed))
    }
  }
}
