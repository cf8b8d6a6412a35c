/*
 * Wraps another device repository so that in debug mode the device list can be swapped for one
 * fixed fake device, online or offline; registration always goes straight to the wrapped
 * repository.
 */
package com.dralanex.home.shared.data.repository.smp

import com.dralanex.home.shared.data.api.smp.SMPDevice
import com.dralanex.home.shared.data.repository.appConfig.DebugModeProvider

class SMPDeviceCloudRepositoryWithDebugOverride(
    private val delegate: SMPDeviceCloudRepository,
    private val override: SMPDeviceOnlineDebugOverride,
    private val debugModeProvider: DebugModeProvider,
) : SMPDeviceCloudRepository {

    override suspend fun getDevices(): Result<List<SMPDevice>> {
        // Both flags are read on every call, so a change takes effect on the next fetch. For
        // example, with debug on and FakeOffline, the result is a one-item list with an offline
        // device, and the delegate is not called.
        if (debugModeProvider.isDebug.value) {
            when (override.current.value) {
                SMPDeviceOnlineOverride.FakeOnline -> return Result.success(listOf(debugSMPDevice(isOnline = true)))
                SMPDeviceOnlineOverride.FakeOffline -> return Result.success(listOf(debugSMPDevice(isOnline = false)))
                SMPDeviceOnlineOverride.UseReal -> Unit
            }
        }
        return delegate.getDevices()
    }

    override suspend fun registerDevice(idToken: String, certificateBody: String): String =
        delegate.registerDevice(idToken, certificateBody)
}
