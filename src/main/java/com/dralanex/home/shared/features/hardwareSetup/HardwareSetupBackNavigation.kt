/*
 * Picks the action to dispatch when back is pressed during hardware setup, or returns null. The
 * public extension checks the unsupported-piano overlay first, and otherwise hands off to the
 * private helper. The helper chooses by the type of the current stage and reads stage flags for
 * cable connection, Wi-Fi connected and Wi-Fi scanning. Null comes from the Completed stage, from
 * Wi-Fi connected in funnel mode, and from a cable stage that shows neither a back nor a dismiss
 * button.
 */
package com.dralanex.home.shared.features.hardwareSetup

import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledAction
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.skipWifi.SkipWifiAction
import com.dralanex.home.shared.features.hardwareSetup.unsupportedPiano.UnsupportedPianoAction
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedAction
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkAction
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningAction

/**
 * Callers must handle the null result, which means no action was produced for this state.
 */
fun HardwareSetupState.backAction(): HardwareSetupAction? =
    when {
        // This check runs before any stage branch, so while the overlay is shown, back dismisses
        // it whatever the current stage is.
        isUnsupportedPianoShown -> HardwareSetupAction.UnsupportedPiano(UnsupportedPianoAction.Dismiss)
        else -> stageBackAction(this)
    }

/**
 * The when has no else branch, so it must cover every SetupStage subtype, and adding a new stage
 * forces a branch here.
 */
private fun stageBackAction(state: HardwareSetupState): HardwareSetupAction? =
    when (val stage = state.currentStage) {
        is HardwareSetupState.SetupStage.BluetoothConnection ->
            HardwareSetupAction.BluetoothConnection(BluetoothConnectionAction.BackPressed)
        is HardwareSetupState.SetupStage.BluetoothMIDIDeviceSelection ->
            HardwareSetupAction.BluetoothMIDIDeviceSelection(BluetoothMIDIDeviceSelectionAction.BackPressed)
        is HardwareSetupState.SetupStage.BluetoothMIDINotEnabled ->
            HardwareSetupAction.BluetoothMIDINotEnabled(BluetoothMIDINotEnabledAction.BackPressed)
        is HardwareSetupState.SetupStage.CableConnection ->
            when {
                // Back is checked before dismiss, so if both buttons are flagged as shown,
                // BackPressed is sent.
                stage.state.showBackButton -> HardwareSetupAction.CableConnection(CableConnectionAction.BackPressed)
                stage.state.showDismissButton -> HardwareSetupAction.CableConnection(CableConnectionAction.Dismiss)
                else -> null
            }
        is HardwareSetupState.SetupStage.SkipWifi ->
            HardwareSetupAction.SkipWifi(SkipWifiAction.BackPressed)
        is HardwareSetupState.SetupStage.WifiConnection ->
            HardwareSetupAction.WifiConnection(WifiConnectionAction.BackPressed)
        is HardwareSetupState.SetupStage.WifiIsConnected ->
            if (stage.state.isFunnelMode) null else HardwareSetupAction.WifiIsConnected(WifiIsConnectedAction.Complete)
        is HardwareSetupState.SetupStage.WifiOtherNetwork ->
            HardwareSetupAction.WifiOtherNetwork(WifiOtherNetworkAction.BackPressed)
        is HardwareSetupState.SetupStage.WifiScanning ->
            if (stage.state.isShowingQRScanner) {
                // While the QR scanner is open, back closes only the scanner and leaves the
                // scanning stage in place.
                HardwareSetupAction.WifiScanning(WifiScanningAction.HideQRScanner)
            } else {
                HardwareSetupAction.WifiScanning(WifiScanningAction.BackPressed)
            }
        is HardwareSetupState.SetupStage.Completed -> null
    }
