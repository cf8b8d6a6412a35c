/*
 * Collects only the values after a flow's first, and exposes a StateFlow mapped through a
 * transform.
 */
package com.dralanex.home.shared.util.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop

suspend fun <T> Flow<T>.collectUpdates(collector: FlowCollector<T>) {
    // Skips a StateFlow's replayed current value.
    drop(1).collect(collector)
}

fun <T, R> StateFlow<T>.mapState(transform: (T) -> R): StateFlow<R> {
    return TransformedStateFlow(this, transform)
}
