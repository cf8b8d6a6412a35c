/*
 * Holds the state of a Bluetooth connection screen as an immutable value whose defaults mean idle,
 * not loading and skip disabled. Two derived flags read the status: any error except Bluetooth
 * being off counts as a connection failure, and the top-bar skip shows whenever there is no such
 * failure.
 */
package com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection

import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.permission.BluetoothPermissionService

data class BluetoothConnectionState(
    val status: Status = Status.Idle,
    val isLoading: Boolean = false,
    val isCheckingInitialWifiStatus: Boolean = false,
    val permissionStatus: BluetoothPermissionService.BluetoothStatus? = null,
    val requiredPermissions: List<String> = emptyList(),
    val isSkipFlowEnabled: Boolean = false
) {
    /**
     * Bluetooth being off is excluded, so Status.Error(BluetoothNotEnabled) gives false here and
     * showTopBarSkip stays true.
     */
    val isConnectionFailure: Boolean
        get() = status is Status.Error &&
            status.error !is SMPWifiSetupService.Error.BluetoothNotEnabled
    val showTopBarSkip: Boolean
        get() = !isConnectionFailure

    /**
     * Permission outcomes have their own cases instead of being carried as Error values, so they
     * never count as connection failures.
     */
    sealed class Status {
        data object Idle : Status()
        data object Success : Status()
        data class Error(val error: SMPWifiSetupService.Error) : Status()
        data object PermissionsRequired : Status()
        data object PermissionsDenied : Status()
    }
}
