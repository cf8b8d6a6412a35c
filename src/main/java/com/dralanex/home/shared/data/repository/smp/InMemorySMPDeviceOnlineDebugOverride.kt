/*
 * Holds the debug online override in memory, starting at UseReal so real device data is used until
 * set replaces it; observers get a read-only view.
 */
package com.dralanex.home.shared.data.repository.smp

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InMemorySMPDeviceOnlineDebugOverride : SMPDeviceOnlineDebugOverride {
    private val _current = MutableStateFlow(SMPDeviceOnlineOverride.UseReal)
    override val current: StateFlow<SMPDeviceOnlineOverride> = _current.asStateFlow()

    override fun set(value: SMPDeviceOnlineOverride) {
        _current.value = value
    }
}
