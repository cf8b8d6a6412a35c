/*
 * Defines the closed set of one-off actions the cable connection step can request: moving to other
 * setup screens, dismissing the flow, starting or cancelling a scan, and asking for or checking
 * Bluetooth permissions. Because the class is sealed, a `when` over it can be exhaustive.
 */
package com.dralanex.home.shared.features.hardwareSetup.cableConnection

import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledState

sealed class CableConnectionEffect {
    /**
     * Carries the reason so the next screen's state can be built from it.
     */
    data class TransitionToBluetoothMIDINotEnabled(val reason: BluetoothMIDINotEnabledState.Reason) : CableConnectionEffect()
    data object TransitionToBluetoothMIDIDeviceSelection : CableConnectionEffect()
    data object ShowUnsupportedPiano : CableConnectionEffect()
    /**
     * Holds the map of results, one Boolean per String key, to be evaluated elsewhere.
     */
    data class ProcessPermissionResults(val results: Map<String, Boolean>) : CableConnectionEffect()
    data object TransitionToNext : CableConnectionEffect()
    data object DismissFlow : CableConnectionEffect()
    data object StartScan : CableConnectionEffect()
    data object CancelScan : CableConnectionEffect()
    data object RequestBluetoothPermissions : CableConnectionEffect()
    data object CheckBluetoothPermissionsAndProceed : CableConnectionEffect()
}
