/*
 * Turns each action into a new WifiScanningState plus a list of effects for the caller to run, and
 * does no other work itself. Scan actions set status and isLoading. Selection and back actions
 * return the state unchanged and emit navigation effects. The QR flow stages credentials in
 * pendingQRCredentials, moves them to pendingTransitionCredentials on confirmation, and emits the
 * connect effect only once HideQRScanner runs.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiScanning

object WifiScanningUpdater {
  fun update(
    state: WifiScanningState,
    action: WifiScanningAction
  ): Pair<WifiScanningState, List<WifiScanningEffect>> {
    return when (action) {
      is WifiScanningAction.Start -> {
        state.copy(status = WifiScanningState.Status.Idle, isLoading = true) to
        listOf(WifiScanningEffect.StartScan)
      }

      is WifiScanningAction.Success -> {
        // Each group holds at least one entry, so maxBy has something to pick. For example, two
        // Home entries on the same band at -70 and -50 collapse to the -50 one. groupBy keeps the
        // first-seen order of groups.
        state.copy(
          status = WifiScanningState.Status.Success,
          isLoading = false,
          networks = action.networks
            .groupBy { it.ssid to it.band }
            .map { (_, group) -> group.maxBy { it.rssi } } // keep strongest per (ssid, band)
        ) to emptyList()
      }

      is WifiScanningAction.Failed -> {
        state.copy(status = WifiScanningState.Status.Error(action.error), isLoading = false) to emptyList()
      }

      is WifiScanningAction.Retry -> {
        // Clears any Error status back to Idle and rescans, the same as Start.
        state.copy(status = WifiScanningState.Status.Idle, isLoading = true) to listOf(
          WifiScanningEffect.StartScan
        )
      }

      is WifiScanningAction.SelectNetwork -> {
        state to listOf(WifiScanningEffect.TransitionToNext(action.network))
      }

      is WifiScanningAction.SelectOtherNetwork -> {
        state to listOf(WifiScanningEffect.TransitionToOtherNetwork)
      }

      is WifiScanningAction.ScanInProgress -> {
        state.copy(isLoading = true) to emptyList()
      }

      is WifiScanningAction.ShowSkipScreen -> {
        state to listOf(WifiScanningEffect.TransitionToSkipWifi)
      }

      is WifiScanningAction.BackPressed -> {
        state to listOf(WifiScanningEffect.TransitionToPrevious)
      }

      is WifiScanningAction.ShowQRScanner -> {
        // The scanner is not shown yet; isShowingQRScanner becomes true only after a permission
        // action reports a grant.
        state.copy(qrScanError = null) to listOf(WifiScanningEffect.CheckCameraPermission)
      }

      is WifiScanningAction.HideQRScanner -> {
        // This is read before the copy clears it. Credentials staged by QRConnectionConfirmed turn
        // this hide into a connect transition; otherwise hiding only resets the QR fields.
        val next = state.pendingTransitionCredentials
        state.copy(
          isShowingQRScanner = false,
          qrScanError = null,
          showCameraPermissionDeniedAlert = false,
          pendingQRCredentials = null,
          pendingTransitionCredentials = null
        ) to if (next != null) {
          listOf(WifiScanningEffect.TransitionToConnectWithCredentials(next))
        } else {
          emptyList()
        }
      }

      is WifiScanningAction.QRCodeDetected -> {
        state.copy(qrScanError = null) to listOf(
          WifiScanningEffect.ParseQRAndConnect(action.rawValue)
        )
      }

      is WifiScanningAction.QRScanFailed -> {
        // The fixed message is cleared again by ShowQRScanner, QRCodeDetected, HideQRScanner and
        // the permission results.
        state.copy(qrScanError = "Could not read QR code. Please try again.") to emptyList()
      }

      is WifiScanningAction.QRCredentialsReady -> {
        state.copy(
          pendingQRCredentials = action.credentials
        ) to emptyList()
      }

      is WifiScanningAction.QRConnectionConfirmed -> {
        // Confirming with nothing staged returns the same state, so a second confirm after the
        // first has cleared pendingQRCredentials does nothing.
        val credentials = state.pendingQRCredentials
          ?: return state to emptyList()

        // Hides the scanner but emits nothing; the connect effect comes later, from HideQRScanner.
        state.copy(
          isShowingQRScanner = false,
          pendingQRCredentials = null,
          pendingTransitionCredentials = credentials
        ) to emptyList()
      }

      is WifiScanningAction.QRConnectionCancelled -> {
        state.copy(
          qrScanError = null,
          pendingQRCredentials = null
        ) to emptyList()
      }

      is WifiScanningAction.CameraPermissionGranted -> {
        state.copy(isShowingQRScanner = true, qrScanError = null, shouldRequestCameraPermission = false) to emptyList()
      }

      is WifiScanningAction.CameraPermissionDenied -> {
        // Permanent denial goes straight to the settings alert; otherwise
        // shouldRequestCameraPermission asks the UI to request permission again.
        if (action.isPermanentlyDenied) {
          state.copy(
            qrScanError = null,
            shouldRequestCameraPermission = false,
            showCameraPermissionDeniedAlert = true
          ) to emptyList()
        } else {
          state.copy(
            qrScanError = null,
            shouldRequestCameraPermission = true
          ) to emptyList()
        }
      }

      is WifiScanningAction.CameraPermissionDialogResult -> {
        if (action.granted) {
          state.copy(
            isShowingQRScanner = true,
            qrScanError = null,
            shouldRequestCameraPermission = false
          ) to emptyList()
        } else {
          // A refusal in the dialog also ends at the denied alert, whose way forward is
          // OpenCameraSettings.
          state.copy(
            qrScanError = null,
            shouldRequestCameraPermission = false,
            showCameraPermissionDeniedAlert = true
          ) to emptyList()
        }
      }

      is WifiScanningAction.OpenCameraSettings -> {
        // Closes both the scanner and the alert before the effect leaves for system settings.
        state.copy(
          isShowingQRScanner = false,
          showCameraPermissionDeniedAlert = false
        ) to listOf(WifiScanningEffect.OpenCameraSettings)
      }
    }
  }
}
