/*
 * Emits transform(a, b) for each element a of this flow, paired with the most recent element b
 * seen from other. Inside one coroutineScope, a launched child collects other into an
 * AtomicReference while this flow is collected in the parent. Elements of this flow that arrive
 * before other has emitted anything are dropped. coroutineScope returns only after the child
 * collecting other has also finished.
 */
package com.dralanex.solsania.extension

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

inline fun <A, B, R> Flow<A>.withLatestFrom(other: Flow<B>, crossinline transform: suspend (A, B) -> R): Flow<R> = flow {
    coroutineScope {
        // Written by the child coroutine and read by the collector below, which may run on another
        // thread.
        val latestB = AtomicReference<B?>()
        val outerScope = this

        launch {
            try {
                other.collect { latestB.set(it) }
            } catch (e: CancellationException) {
                // Cancellation of the collection of other is passed to the whole scope, so the
                // outer collection stops as well.
                outerScope.cancel(e)
            }
        }

        this@withLatestFrom.collect { a ->
            val b = latestB.get() ?: return@collect
            emit(transform(a, b))
        }
    }
}
