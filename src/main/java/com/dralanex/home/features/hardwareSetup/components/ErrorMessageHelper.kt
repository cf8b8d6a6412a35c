/*
 * Maps each SMPWifiSetupService error to text for the user. Fixed error cases are looked up
 * through SharedRes with a HardwareSetupStringKey. WifiValidationFailed brings its own message,
 * which is returned unchanged.
 */
package com.dralanex.home.features.hardwareSetup.components

import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.shared.ui.resource.SharedRes

/**
 * This when has no else branch, so a new Error case makes it fail to compile until a matching
 * branch is added here.
 */
internal fun getErrorMessage(error: SMPWifiSetupService.Error, sharedRes: SharedRes): String = when (error) {
  SMPWifiSetupService.Error.KeyboardNotFound -> sharedRes.localize(HardwareSetupStringKey.ErrorPianoNotFound)
  SMPWifiSetupService.Error.BluetoothPermissionsRequired -> sharedRes.localize(HardwareSetupStringKey.ErrorBluetoothPermissionsRequired)
  SMPWifiSetupService.Error.BluetoothNotEnabled -> sharedRes.localize(HardwareSetupStringKey.ErrorBluetoothNotEnabled)
  SMPWifiSetupService.Error.BluetoothConnectionFailed -> sharedRes.localize(HardwareSetupStringKey.ErrorBluetoothConnectFailed)
  SMPWifiSetupService.Error.WifiScanFailed -> sharedRes.localize(HardwareSetupStringKey.ErrorWifiScanFailed)
  // A failed wifi login is shown to the user as an invalid password.
  SMPWifiSetupService.Error.WifiLoginFailed -> sharedRes.localize(HardwareSetupStringKey.ErrorInvalidWifiPassword)
  SMPWifiSetupService.Error.WifiConnectionFailed -> sharedRes.localize(HardwareSetupStringKey.ErrorWifiConnectFailed)
  SMPWifiSetupService.Error.OpenSettingsFailed -> sharedRes.localize(HardwareSetupStringKey.ErrorSettingsNavigationFailed)
  is SMPWifiSetupService.Error.WifiValidationFailed -> error.message
}
