/*
 * Maps each list from the source flow to whether it has elements, one Boolean per list.
 */
package com.dralanex.solsania.di

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotEmptyFlow(private val source: Flow<List<*>>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NotEmptyFlowCollector(collector))
    }
}
