/*
 * Immutable screen state: a skip flag, whether a Bluetooth MIDI connection wait is running, and
 * the last connection error, if any.
 */
package com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection

import com.dralanex.home.shared.services.SMPDeviceStatusService

data class BluetoothMIDIDeviceSelectionState(
    val isSkipFlowEnabled: Boolean = false,
    val isWaitingForConnection: Boolean = false,
    val connectionError: SMPDeviceStatusService.BTConnectError? = null,
)
