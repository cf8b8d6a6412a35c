/*
 * Keeps a debug on/off switch in memory, off by default; set writes the private flow, and readers
 * see it only through a read-only StateFlow.
 */
package com.dralanex.home.shared.data.repository.subscriptions

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InMemorySubscriptionStoreDebugOverride : SubscriptionStoreDebugOverride {
    private val _isEnabled = MutableStateFlow(false)
    override val isEnabled: StateFlow<Boolean> = _isEnabled.asStateFlow()

    override fun set(enabled: Boolean) {
        _isEnabled.value = enabled
    }
}
