/*
 * Contract for reading and changing the debug device online override.
 */
package com.dralanex.home.shared.data.repository.smp

import kotlinx.coroutines.flow.StateFlow

interface SMPDeviceOnlineDebugOverride {
    val current: StateFlow<SMPDeviceOnlineOverride>
    fun set(value: SMPDeviceOnlineOverride)
}
