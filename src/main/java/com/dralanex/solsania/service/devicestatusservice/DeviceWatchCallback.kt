package com.dralanex.solsania.service.devicestatusservice

import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiManager
import com.dralanex.solsania.util.logger.SLog

/**
 * Watches for removal of [deviceInfo] and disconnects when it is removed.
 */
internal class DeviceWatchCallback(
    private val deviceInfo: MidiDeviceInfo,
    private val type: ConnectionType,
    private val provider: SMPDeviceStatusServiceProviderInternal,
) : MidiManager.DeviceCallback() {
    override fun onDeviceRemoved(removed: MidiDeviceInfo?) {
        // Removal of any other device is ignored, and a null argument never matches.
        if (removed != null && removed.id == deviceInfo.id) {
            SLog.i(
                "SMPDeviceStatusServiceProviderInternal",
                "Watched device removed (id=${deviceInfo.id}, type=$type), triggering disconnect",
            )
            // Stop watching and clear the removed connection's device info before disconnecting
            provider.stopDeviceWatch()
            // Only the field for the watched connection type is cleared; UNKNOWN leaves both cable
            // and Bluetooth info unchanged.
            when (type) {
                ConnectionType.CABLE -> provider.cableDeviceInfo = null
                ConnectionType.BLUETOOTH -> provider.btDeviceInfo = null
                ConnectionType.UNKNOWN -> {}
            }
            provider.disconnect()
        }
    }
}
