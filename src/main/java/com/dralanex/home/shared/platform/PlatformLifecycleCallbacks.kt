/*
 * Turns lifecycle events from whatever lifecycle this is registered on into a foreground or
 * background state flow, with start mapping to foreground and stop to background.
 */
package com.dralanex.home.shared.platform

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class PlatformLifecycleCallbacks : AppLifecycleObserver, LifecycleEventObserver {
    /**
     * Reads FOREGROUND until the first stop event, and repeating a value emits nothing new.
     */
    private val _state = MutableStateFlow(AppLifecycleState.FOREGROUND)
    override val state: Flow<AppLifecycleState>
        get() = _state

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        Log.i("PlatformLifecycleCallbacks", event.toString())
        // Pause, resume and other events leave the state unchanged.
        when (event) {
            Lifecycle.Event.ON_START -> _state.value = AppLifecycleState.FOREGROUND
            Lifecycle.Event.ON_STOP -> _state.value = AppLifecycleState.BACKGROUND
            else -> Unit
        }
    }
}
