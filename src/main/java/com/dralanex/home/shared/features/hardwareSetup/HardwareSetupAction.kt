/*
 * Defines every event the hardware setup feature can receive as one closed set of action values.
 * Flow-level events (start, view shown, first Wi-Fi check finished, complete, skip, cancel) are
 * singletons. Each remaining case wraps one child screen's own action type, so a single
 * HardwareSetupAction stream can carry events from any sub-screen.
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
 * Being sealed, any exhaustive when over this type must list every case, so adding a subclass
 * breaks compilation of such a when until the new case is handled.
 */
sealed class HardwareSetupAction {
    /**
     * A data object is a single shared instance whose toString is its bare name, so it needs no
     * arguments.
     */
    data object StartFlow : HardwareSetupAction()
    data object ViewAppeared : HardwareSetupAction()
    data object InitialWifiCheckCompleted : HardwareSetupAction()
    
    // Step management
    data object CompleteFlow : HardwareSetupAction()
    data object SkipFlow : HardwareSetupAction()
    data object CancelFlow : HardwareSetupAction()
    
    // Child module actions
    data class UnsupportedPiano(val action: UnsupportedPianoAction) : HardwareSetupAction()
    /**
     * Wrappers are data classes, so two wrappers are equal when their inner child actions are
     * equal.
     */
    data class BluetoothMIDINotEnabled(val action: BluetoothMIDINotEnabledAction) : HardwareSetupAction()
    data class BluetoothMIDIDeviceSelection(val action: BluetoothMIDIDeviceSelectionAction) : HardwareSetupAction()
    data class CableConnection(val action: CableConnectionAction) : HardwareSetupAction()
    data class WifiIsConnected(val action: WifiIsConnectedAction) : HardwareSetupAction()
    data class WifiConnection(val action: WifiConnectionAction) : HardwareSetupAction()
    data class WifiOtherNetwork(val action: WifiOtherNetworkAction) : HardwareSetupAction()
    data class WifiScanning(val action: WifiScanningAction) : HardwareSetupAction()
    data class BluetoothConnection(val action: BluetoothConnectionAction) : HardwareSetupAction()
    data class SkipWifi(val action: SkipWifiAction) : HardwareSetupAction()
}
