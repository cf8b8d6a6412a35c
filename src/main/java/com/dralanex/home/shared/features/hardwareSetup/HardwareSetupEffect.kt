/*
 * Defines the closed set of side effects the hardware setup feature can request: its own commands,
 * plus wrappers around the effect types of its Wi‑Fi, Bluetooth, Bluetooth MIDI and cable
 * sub-features. Because the class is sealed, a `when` over it can be exhaustive.
 */
package com.dralanex.home.shared.features.hardwareSetup

import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionEffect
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionEffect
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledEffect
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionEffect
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionEffect
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedEffect
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkEffect
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningEffect

sealed class HardwareSetupEffect {
    /**
     * ObserveServiceState and ObserveBluetoothStatus each have a matching Stop case, so
     * observation started here can be ended by the paired effect.
     */
    data object ObserveServiceState : HardwareSetupEffect()
    data object StopObservingServiceState : HardwareSetupEffect()
    data object ObserveBluetoothStatus : HardwareSetupEffect()
    data object StopObservingBluetoothStatus : HardwareSetupEffect()
    /**
     * The FAQ address is carried in the effect, so it is chosen where the effect is built, not
     * where it is handled.
     */
    data class OpenUnsupportedPianoFaq(val url: String) : HardwareSetupEffect()
    data object OpenContactSupport : HardwareSetupEffect()
    /**
     * Carries one HardwareSetupFlowResult that reports how the flow ended.
     */
    data class CompleteFlow(val result: HardwareSetupFlowResult) : HardwareSetupEffect()
    data object CheckInitialWifiStatus : HardwareSetupEffect()
    data object StopWifiScanning : HardwareSetupEffect()

    /**
     * Each wrapper below holds one sub-feature effect unchanged, so those effects travel as
     * HardwareSetupEffect while keeping their own type.
     */
    data class WifiScanning(
        val effect: WifiScanningEffect
    ) : HardwareSetupEffect()

    data class WifiConnection(
        val effect: WifiConnectionEffect
    ) : HardwareSetupEffect()

    data class WifiOtherNetwork(
        val effect: WifiOtherNetworkEffect
    ) : HardwareSetupEffect()

    data class WifiIsConnected(
        val effect: WifiIsConnectedEffect
    ) : HardwareSetupEffect()

    data class BluetoothMIDIDeviceSelection(
        val effect: BluetoothMIDIDeviceSelectionEffect
    ) : HardwareSetupEffect()

    data class CableConnection(
        val effect: CableConnectionEffect
    ) : HardwareSetupEffect()

    data class BluetoothConnection(
        val effect: BluetoothConnectionEffect
    ) : HardwareSetupEffect()

    data class BluetoothMIDINotEnabled(
        val effect: BluetoothMIDINotEnabledEffect
    ) : HardwareSetupEffect()
}
