/*
 * Wraps a source StateFlow so it reads as a StateFlow of mapped values. Mapped values are computed
 * on each read or collection and are never stored.
 */
package com.dralanex.home.shared.util.extensions

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class TransformedStateFlow<T, R>(
    private val stateFlow: StateFlow<T>,
    private val map: (T) -> R,
) : StateFlow<R> {
    /**
     * Calls map again on every read, since no result is cached.
     */
    override val value: R
        get() = map(stateFlow.value)

    /**
     * stateIn in this scope drops repeated equal mapped values, and it stops when collection is
     * cancelled.
     */
    override suspend fun collect(collector: FlowCollector<R>): Nothing = coroutineScope {
        stateFlow
            .map(map)
            .stateIn(this)
            .collect(collector)
    }

    @ExperimentalCoroutinesApi
    override val replayCache: List<R>
        get() = listOf(value)
}
