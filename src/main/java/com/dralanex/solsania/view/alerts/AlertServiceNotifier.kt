/*
 * Lets writers queue an alert type with its action callbacks, and lets readers collect these
 * requests as a shared stream. enqueueShow emits on the supplied scope, so callers never suspend.
 * With no replay, requests made while nobody collects are lost.
 */
package com.dralanex.solsania.view.alerts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AlertServiceNotifier(
    private val scope: CoroutineScope,
) : AlertServiceNotifierReader,
    AlertServiceNotifierWriter {
    private val showFlow = MutableSharedFlow<Pair<AlertType, List<() -> Unit>>>()

    override val showStream: Flow<Pair<AlertType, List<() -> Unit>>>
        get() = showFlow.asSharedFlow()

    override fun enqueueShow(
        alert: AlertType,
        actions: List<() -> Unit>,
    ) {
        scope.launch {
            showFlow.emit(Pair(alert, actions))
        }
    }
}
