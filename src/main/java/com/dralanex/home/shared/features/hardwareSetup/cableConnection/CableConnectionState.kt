/*
 * Immutable screen state for the cable connection step: a status that is idle, success or an error
 * carrying an SMPWifiSetupService.Error, plus loading, sheet and permission dialog flags, with the
 * button visibility derived from the status.
 */
package com.dralanex.home.shared.features.hardwareSetup.cableConnection

import com.dralanex.home.shared.services.SMPWifiSetupService

data class CableConnectionState(
    val status: Status = Status.Idle,
    val isLoading: Boolean = false,
    val isSkipFlowEnabled: Boolean = false,
    val isFunnelMode: Boolean = false,
    val showConfirmBluetoothBottomSheet: Boolean = false,
    val showBluetoothPermissionDialog: Boolean = false,
    val requiredPermissions: List<String> = emptyList(),
) {
    sealed class Status {
        data object Idle : Status()
        data object Success : Status()
        data class Error(val error: SMPWifiSetupService.Error) : Status()
    }

    // for cable connection should only show back button whenever there is an error
    val showBackButton: Boolean
        get() = this.status is Status.Error

    /**
     * Dismiss shows only while Idle and outside funnel mode, so Success and Error both hide it.
     */
    val showDismissButton: Boolean
        get() = this.status is Status.Idle && !isFunnelMode
}
