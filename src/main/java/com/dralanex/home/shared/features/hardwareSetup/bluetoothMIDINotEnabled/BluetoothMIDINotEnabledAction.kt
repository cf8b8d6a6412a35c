/*
 * Closed set of events the Bluetooth-not-enabled screen can receive: lifecycle events, user taps
 * and a report that Bluetooth is now on. A when expression over it must cover all eight objects.
 */
package com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled

sealed class BluetoothMIDINotEnabledAction {
    data object ScreenAppeared : BluetoothMIDINotEnabledAction()

    data object BackPressed : BluetoothMIDINotEnabledAction()

    data object AppResumed : BluetoothMIDINotEnabledAction()

    /**
     * Reports a combined condition: permissions are granted, yet Bluetooth is off.
     */
    data object PermissionsGrantedBluetoothDisabled : BluetoothMIDINotEnabledAction()

    data object Dismiss : BluetoothMIDINotEnabledAction()

    data object EnableBluetooth : BluetoothMIDINotEnabledAction()

    data object OpenPermissionSettings : BluetoothMIDINotEnabledAction()

    data object BluetoothNowEnabled : BluetoothMIDINotEnabledAction()
}
