package com.dralanex.solsania.service.devicestatusservice

/**
 * Disconnects the Bluetooth MIDI device after the GATT sidecar verification.
 */
internal fun SMPDeviceStatusServiceProviderInternal.disconnectAfterGattVerify() {
    // Only disconnectBluetooth runs here, with no extra steps after verification.
    disconnectBluetooth()
}
