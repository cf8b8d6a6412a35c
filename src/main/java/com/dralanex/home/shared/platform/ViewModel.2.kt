package com.dralanex.home.shared.platform

import com.dralanex.home.shared.services.log.Log
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers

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
