/*
 * Runs Wi-Fi scanning effects and turns the setup service's scanning state into actions for the
 * hardware setup flow. handle runs one effect: scan effects become service actions, and QR and
 * camera effects report their outcome through dispatch, wrapped in
 * HardwareSetupAction.WifiScanning. handleServiceState maps one KeyboardScanningWiFi snapshot to
 * at most one action, and cleanup disconnects from the keyboard.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiScanning

import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupAction
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.permission.CameraPermissionService
import com.dralanex.home.shared.services.permission.SettingsOpener

class WifiScanningEffectHandler(
    private val smpWifiSetupService: SMPWifiSetupService,
    private val cameraPermissionService: CameraPermissionService,
    private val settingsOpener: SettingsOpener,
) {

    /**
     * Returns nothing, so QR and camera outcomes reach the caller only through dispatch, while the
     * scan effects only forward an action to the service.
     */
    suspend fun handle(
        effect: WifiScanningEffect,
        dispatch: (HardwareSetupAction) -> Unit,
    ) {
        when (effect) {
            WifiScanningEffect.StartScan -> {
                smpWifiSetupService.dispatch(SMPWifiSetupService.Action.StartWifiScanning)
            }
            WifiScanningEffect.StopScan -> {
                smpWifiSetupService.dispatch(SMPWifiSetupService.Action.StopWifiScanning)
            }
            is WifiScanningEffect.TransitionToNext -> {
            }
            is WifiScanningEffect.TransitionToConnectWithCredentials -> {
            }
            WifiScanningEffect.TransitionToOtherNetwork -> {
            }
            WifiScanningEffect.TransitionToSkipWifi -> {
            }
            WifiScanningEffect.TransitionToPrevious -> {
            }

            // QR scanning effects
            is WifiScanningEffect.ParseQRAndConnect -> {
                val credentials = smpWifiSetupService.parseQRCode(effect.rawValue)
                // A null result means the raw text gave no credentials, so the flow gets
                // QRScanFailed instead of QRCredentialsReady.
                if (credentials != null) {
                    dispatch(HardwareSetupAction.WifiScanning(WifiScanningAction.QRCredentialsReady(credentials)))
                } else {
                    dispatch(HardwareSetupAction.WifiScanning(WifiScanningAction.QRScanFailed))
                }
            }
            is WifiScanningEffect.CheckCameraPermission -> {
                // Waits for the permission result, then maps Granted to CameraPermissionGranted
                // and Denied to CameraPermissionDenied, which keeps whether the denial is
                // permanent.
                val permissionStatus = cameraPermissionService.requestPermissions()
                val action = when (permissionStatus) {
                    is CameraPermissionService.CameraStatus.Granted -> {
                        WifiScanningAction.CameraPermissionGranted
                    }
                    is CameraPermissionService.CameraStatus.Denied -> {
                        WifiScanningAction.CameraPermissionDenied(permissionStatus.isPermanentlyDenied)
                    }
                }
                dispatch(HardwareSetupAction.WifiScanning(action))
            }
            is WifiScanningEffect.OpenCameraSettings -> {
                settingsOpener.openAppSettings()
            }
        }
    }

    fun handleServiceState(
        serviceState: SMPWifiSetupService.State.KeyboardScanningWiFi,
        dispatch: (HardwareSetupAction) -> Unit,
    ) {
        // Checks the fields in order: InProgress wins over Result, and Result wins over Error. A
        // state holding both a result and an error dispatches only Success, and a state with none
        // of the three dispatches nothing.
        when {
            serviceState.InProgress -> {
                dispatch(HardwareSetupAction.WifiScanning(WifiScanningAction.ScanInProgress))
            }
            serviceState.Result != null -> {
                val result = serviceState.Result
                dispatch(HardwareSetupAction.WifiScanning(
                    action = WifiScanningAction.Success(result)
                ))
            }
            serviceState.Error != null -> {
                dispatch(HardwareSetupAction.WifiScanning(
                    WifiScanningAction.Failed(serviceState.Error)
                ))
            }
        }
    }

    /**
     * Only disconnects from the keyboard and does not send StopWifiScanning itself.
     */
    fun cleanup() {
        smpWifiSetupService.dispatch(SMPWifiSetupService.Action.DisconnectFromKeyboard)
    }
}
