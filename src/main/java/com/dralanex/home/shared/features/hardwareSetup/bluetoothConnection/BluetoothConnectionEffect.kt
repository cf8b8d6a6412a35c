/*
 * Lists, as a closed set of cases, the side effects of the Bluetooth connection setup step:
 * permission checks, requests, monitoring and settings, enabling Bluetooth, starting the
 * connection, opening a link, and moving forward, back or past Wi-Fi.
 */
package com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection

sealed class BluetoothConnectionEffect {
    data object CheckPermissions : BluetoothConnectionEffect()
    data object MonitorPermissionStates : BluetoothConnectionEffect()
    data object RequestPermissions : BluetoothConnectionEffect()
    data object OpenPermissionSettings : BluetoothConnectionEffect()
    /**
     * Holds one Boolean per permission string key, so a repeated key keeps only one result.
     */
    data class ProcessPermissionResults(val results: Map<String, Boolean>) :
        BluetoothConnectionEffect()

    data object EnableBluetooth : BluetoothConnectionEffect()
    data object StartConnection : BluetoothConnectionEffect()
    data class LearnMoreClicked(val url: String) : BluetoothConnectionEffect()
    data object TransitionToNext : BluetoothConnectionEffect()
    data object TransitionToSkipWifi : BluetoothConnectionEffect()
    data object TransitionToPrevious : BluetoothConnectionEffect()
}
