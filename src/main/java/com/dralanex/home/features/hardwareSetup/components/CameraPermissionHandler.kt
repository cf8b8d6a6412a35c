/*
 * Turns a flag into a single system request for the CAMERA permission and sends the user's answer
 * back as a WifiScanningAction. When shouldRequest becomes true, the dialog is launched once.
 * hasLaunchedDialog blocks a second launch while that dialog is open. The flag clears when the
 * result arrives or when shouldRequest goes false.
 */
package com.dralanex.home.features.hardwareSetup.components

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningAction

@Composable
internal fun CameraPermissionHandler(shouldRequest: Boolean, dispatch: (WifiScanningAction) -> Unit) {
  var hasLaunchedDialog by remember { mutableStateOf(false) }

  val launcher = rememberLauncherForActivityResult(
    contract = ActivityResultContracts.RequestPermission(),
  ) { isGranted ->
    dispatch(WifiScanningAction.CameraPermissionDialogResult(isGranted))
    hasLaunchedDialog = false
  }

  // Keyed on shouldRequest, so this effect runs again only when the flag changes. A flag that
  // stays true after a result does not reopen the dialog until it goes false and then true again.
  LaunchedEffect(shouldRequest) {
    if (shouldRequest && !hasLaunchedDialog) {
      hasLaunchedDialog = true
      launcher.launch(Manifest.permission.CAMERA)
    } else if (!shouldRequest) {
      hasLaunchedDialog = false
    }
  }
}
