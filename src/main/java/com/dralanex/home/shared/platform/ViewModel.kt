package com.dralanex.home.shared.platform

import com.dralanex.home.shared.services.log.Log
import com.dralanex.platform.navigation.Instance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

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

/**
 * Logs coroutine exceptions that nothing else handled, instead of leaving them to the default
 * handler.
 */
private val uncaughtHandler = CoroutineExceptionHandler { _, exception ->
    Log.e(exception)
}

/**
 * Resolves the dispatcher for view model coroutines.
 *
 * Attempts to use [Dispatchers.Main.immediate] so coroutines start synchronously when
 * already on the main thread. Falls back to [EmptyCoroutineContext] when the Main
 * dispatcher cannot be obtained.
 */
private fun viewModelDispatcher(): CoroutineContext {
    return try {
        Dispatchers.Main.immediate
    } catch (e: IllegalStateException) {
        EmptyCoroutineContext
    } catch (e: NoClassDefFoundError) {
        EmptyCoroutineContext
    }
}
