/*
 * Defines the closed set of actions for the cable connection step of hardware setup. Because the
 * class is sealed, a when over it can be exhaustive. Only Failed, RequestBluetoothPermissions and
 * PermissionDialogCompleted carry data; the rest are singletons.
 */
package com.dralanex.home.shared.features.hardwareSetup.cableConnection

import com.dralanex.home.shared.services.SMPWifiSetupService

sealed class CableConnectionAction {

    data object Start : CableConnectionAction()

    data object Dismiss : CableConnectionAction()

    data object ConfirmBluetoothConnection : CableConnectionAction()

    data object DismissConfirmBluetoothConnection : CableConnectionAction()

    data object Cancel : CableConnectionAction()

    data object BackPressed : CableConnectionAction()

    data object NeedHelp : CableConnectionAction()

    data object Success : CableConnectionAction()

    /**
     * Wraps an SMPWifiSetupService.Error, so equality depends on that error value.
     */
    data class Failed(val error: SMPWifiSetupService.Error) :

        CableConnectionAction()

    data object ContinueToNext : CableConnectionAction()

    data object Retry : CableConnectionAction()

    data object BluetoothDisabled : CableConnectionAction()

    /**
     * Defaults to an empty list, so it can be created without naming any permission.
     */
    data class RequestBluetoothPermissions(val requiredPermissions: List<String> = emptyList()) : CableConnectionAction()

    data object BluetoothPermissionsGranted : CableConnectionAction()

    data object BluetoothPermissionsDenied : CableConnectionAction()

    /**
     * Holds one Boolean result per permission string.
     */
    data class PermissionDialogCompleted(val results: Map<String, Boolean>) : CableConnectionAction()

    data object CheckBluetoothPermissions : CableConnectionAction()
}
