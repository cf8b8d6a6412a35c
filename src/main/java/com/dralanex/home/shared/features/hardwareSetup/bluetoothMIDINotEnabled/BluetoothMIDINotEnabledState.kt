/*
 * Immutable state of the screen: why it is shown, Bluetooth disabled by default, plus a skip-flow
 * flag that is off by default.
 */
package com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled

data class BluetoothMIDINotEnabledState(
    val reason: Reason = Reason.BluetoothDisabled,
    val isSkipFlowEnabled: Boolean = false,
) {
    sealed class Reason {
        data object BluetoothDisabled : Reason()
        data object PermissionsDenied : Reason()
    }
}
