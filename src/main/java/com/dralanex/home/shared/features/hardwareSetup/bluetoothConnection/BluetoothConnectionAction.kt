/*
 * Defines the closed set of actions for the Bluetooth connection step of hardware setup. Because
 * the class is sealed, a `when` over these actions can cover every case without an else branch.
 * Actions without payload are singleton data objects, while the rest are data classes that carry a
 * Bluetooth status, a permission result map or an error.
 */
package com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection

import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.permission.BluetoothPermissionService

sealed class BluetoothConnectionAction {
    data object RequestPermissions : BluetoothConnectionAction()

    /**
     * Carries the same status type as PermissionsCheckResults.
     */
    data class BluetoothStatusChanged(val status: BluetoothPermissionService.BluetoothStatus) : BluetoothConnectionAction()

    data object OpenPermissionSettings : BluetoothConnectionAction()

    data object EnableBluetooth : BluetoothConnectionAction()

    data class PermissionsCheckResults(val status: BluetoothPermissionService.BluetoothStatus) : BluetoothConnectionAction()

    data object PermissionsDenied : BluetoothConnectionAction()

    /**
     * Each entry pairs a string key with a granted or denied flag.
     */
    data class PermissionDialogCompleted(val results: Map<String, Boolean>) : BluetoothConnectionAction()

    /**
     * Wraps an error type that comes from SMPWifiSetupService.
     */
    data class Failed(val error: SMPWifiSetupService.Error) : BluetoothConnectionAction()

    data object LearnMore : BluetoothConnectionAction()

    data object Retry : BluetoothConnectionAction()

    data object Skip : BluetoothConnectionAction()

    data object Success : BluetoothConnectionAction()

    data object BackPressed : BluetoothConnectionAction()

    data object AppResumed : BluetoothConnectionAction()

    data object Start : BluetoothConnectionAction()
}
