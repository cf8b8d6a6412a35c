/*
 * Holds one snapshot of a hardware setup flow: a current stage, where each stage variant wraps the
 * state of its own screen, plus flow-wide data such as the MIDI connection type, the
 * unsupported-piano exit and retry counters. Every field is a val, so any change needs a new
 * instance, for example one made with copy. displayedStage decides which stage to render, and a
 * recorded screenOnExit can override the Completed stage. Each stage has a fixed order number and
 * a test identifier.
 */
package com.dralanex.home.shared.features.hardwareSetup

import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionState
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionState
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledState
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionState
import com.dralanex.home.shared.features.hardwareSetup.unsupportedPiano.UnsupportedPianoExit
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionState
import com.dralanex.home.shared.features.hardwareSetup.wifiIsConnected.WifiIsConnectedState
import com.dralanex.home.shared.features.hardwareSetup.wifiOtherNetwork.WifiOtherNetworkState
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningState

data class HardwareSetupState(
    val currentStage: SetupStage,
    val config: HardwareSetupConfig,
    val midiConnection: MidiConnection? = null,
    val isUnsupportedPianoShown: Boolean = false,
    val unsupportedPianoExit: UnsupportedPianoExit? = null,
    val screenOnExit: SetupStage? = null,
    val tracking: Tracking = Tracking(),
) {
    // Once completed, keep showing the exit screen if one was recorded.
    val displayedStage: SetupStage
        get() =
            when {
                // Example: currentStage = Completed with screenOnExit = SkipWifi(origin) yields
                // that SkipWifi stage. Completed with a null screenOnExit, or any stage that is
                // not Completed, yields currentStage and ignores screenOnExit.
                currentStage is SetupStage.Completed && screenOnExit != null -> screenOnExit
                else -> currentStage
            }

    sealed class SetupStage {
        /**
         * Ranks the stages by position in the flow, from 0 for CableConnection to 9 for Completed.
         * Each value is used exactly once, so two stages can be compared by their order.
         */
        abstract val order: Int
        abstract val testId: String

        data class CableConnection(
            val state: CableConnectionState,
        ) : SetupStage() {
            override val order: Int = 0
            override val testId: String = HardwareSetupTestIds.stageCableConnection
        }

        data class BluetoothMIDINotEnabled(
            val state: BluetoothMIDINotEnabledState,
        ) : SetupStage() {
            override val order: Int = 1
            override val testId: String = HardwareSetupTestIds.stageBluetoothMIDINotEnabled
        }

        data class BluetoothMIDIDeviceSelection(
            val state: BluetoothMIDIDeviceSelectionState,
        ) : SetupStage() {
            override val order: Int = 2
            override val testId: String = HardwareSetupTestIds.stageBluetoothMIDIDeviceSelection
        }

        data class BluetoothConnection(
            val state: BluetoothConnectionState,
        ) : SetupStage() {
            override val order: Int = 3
            override val testId: String = HardwareSetupTestIds.stageBluetoothConnection
        }

        data class WifiScanning(
            val state: WifiScanningState,
        ) : SetupStage() {
            override val order: Int = 4
            override val testId: String = HardwareSetupTestIds.stageWifiScanning
        }

        data class WifiConnection(
            val state: WifiConnectionState,
        ) : SetupStage() {
            override val order: Int = 5
            override val testId: String = HardwareSetupTestIds.stageWifiConnection
        }

        data class WifiOtherNetwork(
            val state: WifiOtherNetworkState,
        ) : SetupStage() {
            override val order: Int = 6
            override val testId: String = HardwareSetupTestIds.stageWifiOtherNetwork
        }

        data class WifiIsConnected(
            val state: WifiIsConnectedState,
        ) : SetupStage() {
            override val order: Int = 7
            override val testId: String = HardwareSetupTestIds.stageWifiIsConnected
        }

        /**
         * Records in origin the stage this one was entered from. Since origin is any SetupStage,
         * it may be another SkipWifi or even Completed.
         */
        data class SkipWifi(
            val origin: SetupStage,
        ) : SetupStage() {
            override val order: Int = 8
            override val testId: String = HardwareSetupTestIds.stageSkipWifi
        }

        /**
         * Declared as a data object, so there is a single instance, and both `is` checks and
         * equality comparisons match it.
         */
        data object Completed : SetupStage() {
            override val order: Int = 9
            override val testId: String = HardwareSetupTestIds.stageCompleted
        }
    }

    /**
     * Flags and counters for the whole flow. The defaults are false, zero and SELECTED_NETWORK.
     * Nothing in this class bounds the retry counts or keeps them non-negative.
     */
    data class Tracking(
        val started: Boolean = false,
        val wifiConnected: Boolean = false,
        val wifiMethod: WifiMethod = WifiMethod.SELECTED_NETWORK,
        val cableRetryCount: Int = 0,
        val bluetoothRetryCount: Int = 0,
        val wifiRetryCount: Int = 0,
    ) {
        enum class WifiMethod {
            SELECTED_NETWORK,
            OTHER_NETWORK,
            QR_CODE,
        }
    }

    /**
     * Transport used for the MIDI link. HardwareSetupState holds this as nullable and defaults it
     * to null.
     */
    enum class MidiConnection {
        CABLE,
        BLUETOOTH,
    }
}
