package com.dralanex.home.shared.platform

import com.dralanex.home.shared.services.log.Log
import com.dralanex.platform.navigation.Instance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** abstract class for all view models with a state. */
abstract class ViewModel<STATE : Any>(initialState: STATE) : androidx.lifecycle.ViewModel(), Instance {
    val mutableState = MutableStateFlow<STATE>(initialState)

    val state: StateFlow<STATE>
        get() = mutableState

    /**
     * SupervisorJob keeps one failing effect or sub coroutine from cancelling the others;
     * uncaughtHandler receives their exceptions.
     */
    val viewModelScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + viewModelDispatcher() + uncaughtHandler)

    /**
     * Navigation removal and the Android clear path share one teardown.
     */
    final override fun onRemoved() = onCleared()

    final override fun onCleared() {
        // An inactive scope means it was already cancelled, so a second clear logs and returns.
        if (!viewModelScope.isActive) {
            Log.e(IllegalStateException("onCleared() called twice on ${this::class.simpleName}"))
            return
        }
        viewModelScope.cancel()
        super.onCleared()
    }

    open fun onViewAppeared() {}
}
