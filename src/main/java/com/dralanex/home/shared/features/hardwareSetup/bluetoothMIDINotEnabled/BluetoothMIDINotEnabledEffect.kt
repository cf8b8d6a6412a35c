/*
 * Closed set of requests for the Bluetooth-not-enabled screen. There are three navigation outcomes
 * and four Bluetooth tasks: checking permissions, opening settings, enabling Bluetooth and
 * observing its status.
 */
package com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled

sealed class BluetoothMIDINotEnabledEffect {
    data object TransitionToNext : BluetoothMIDINotEnabledEffect()

    data object TransitionToPrevious : BluetoothMIDINotEnabledEffect()

    data object DismissFlow : BluetoothMIDINotEnabledEffect()

    data object CheckBluetoothPermissions : BluetoothMIDINotEnabledEffect()

    data object OpenPermissionSettings : BluetoothMIDINotEnabledEffect()

    data object EnableBluetooth : BluetoothMIDINotEnabledEffect()

    data object ObserveBluetoothStatus : BluetoothMIDINotEnabledEffect()
}
