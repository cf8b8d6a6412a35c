/*
 * Turns show and hide into true and false emissions on a shared flow, each from a coroutine
 * launched in the given scope, which readers collect through isActiveStream.
 */
package com.dralanex.solsania.service.loading.notifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LoadingNotifierService(private val scope: CoroutineScope) : LoadingNotifierReader, LoadingNotifierWriter {
    /**
     * With no replay, a subscriber that starts collecting later misses earlier states, and emit
     * suspends until current collectors receive each value.
     */
    private val isActiveFlow = MutableSharedFlow<Boolean>()
    override val isActiveStream: Flow<Boolean>
        get() = isActiveFlow.asSharedFlow()

    override fun show() {
        scope.launch { isActiveFlow.emit(true) }
    }

    override fun hide() {
        scope.launch { isActiveFlow.emit(false) }
    }
}
