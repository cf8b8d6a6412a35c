/*
 * Implements both navigator sides over one shared flow. exitTrainer emits the reason from a
 * coroutine launched in the given scope, and collectors of exitStream receive it.
 */
package com.dralanex.solsania.service.navigator

import com.dralanex.solsania.app.NavigationReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SolsaniaNavigator(private val scope: CoroutineScope):
    Navigator,
    NavigatorReader {
    /**
     * There is no replay, so a reason emitted while nobody collects is lost.
     */
    private val exitFlow = MutableSharedFlow<NavigationReason>()
    override val exitStream: Flow<NavigationReason>
        get() = exitFlow.asSharedFlow()

    override fun exitTrainer(reason: NavigationReason) {
        scope.launch {
            exitFlow.emit(reason)
        }
    }
}
