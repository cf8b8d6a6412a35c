/*
 * Defines composable lambdas that render QRScannerScreen from fixed HardwareSetupPreviewData
 * states, with an onAction that ignores every action.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.runtime.Composable
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupPreviewData

internal val qrScannerWithScanner: @Composable () -> Unit = {
    QRScannerScreen(
        state = HardwareSetupPreviewData.wifiScanningWithQRScanner,
        onAction = {},
    )
}

/**
 * Passes the same state and no-op handler as qrScannerWithScanner, so both render the same screen.
 */
internal val qrScannerWithScannerAlt: @Composable () -> Unit = {
    QRScannerScreen(
        state = HardwareSetupPreviewData.wifiScanningWithQRScanner,
        onAction = {},
    )
}

internal val qrScannerWithError: @Composable () -> Unit = {
    QRScannerScreen(
        state = HardwareSetupPreviewData.wifiScanningWithQRScannerError,
        onAction = {},
    )
}
