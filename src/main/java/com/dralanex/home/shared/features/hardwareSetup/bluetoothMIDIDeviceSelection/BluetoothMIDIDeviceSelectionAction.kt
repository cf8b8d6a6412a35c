/*
 * Defines the inputs to the Bluetooth MIDI device selection step: screen and button events, plus
 * connection results that the effect handler dispatches wrapped in
 * HardwareSetupAction.BluetoothMIDIDeviceSelection.
 */
package com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection

import com.dralanex.home.shared.services.SMPDeviceStatusService

public sealed class BluetoothMIDIDeviceSelectionAction {
    public data object ViewAppeared : BluetoothMIDIDeviceSelectionAction()
    public data object BackPressed : BluetoothMIDIDeviceSelectionAction()
    public data object Dismiss : BluetoothMIDIDeviceSelectionAction()
    public data object NeedHelp : BluetoothMIDIDeviceSelectionAction()
    public data class ConnectionSucceeded(val midiDeviceId: String) : BluetoothMIDIDeviceSelectionAction()

    /**
     * Sent for any scan failure except Timeout, because the handler retries timeouts itself.
     */
    public data class ConnectionFailed(
        val error: SMPDeviceStatusService.BTConnectError
    ) : BluetoothMIDIDeviceSelectionAction()
}
