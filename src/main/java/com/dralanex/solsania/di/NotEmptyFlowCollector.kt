/*
 * Emits false downstream for each empty list and true for a non-empty one.
 */
package com.dralanex.solsania.di

import kotlinx.coroutines.flow.FlowCollector

class NotEmptyFlowCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<List<T>> {

    override suspend fun emit(value: List<T>) {
        collector.emit(value.isNotEmpty())
    }
}
