/*
 * Holds composable lambdas that render DeviceSelectionContent with fixed device lists, fixed
 * Bluetooth and scan flags, and click handlers that do nothing. The tablet lambda draws nothing
 * itself: it sets LocalIsTabletMode to true and then runs a separate content lambda with the same
 * body as the plain one, so identical content is composed under the tablet flag.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode

/**
 * Shared preview content lambdas for the Bluetooth MIDI device selection screen.
 */
 internal object ComposableSingletonsBluetoothMIDIDeviceSelectionScreen{


    val previewDeviceSelection: @Composable (() -> Unit) = {
        DeviceSelectionContent(
            devices = previewDevices,
            isBluetoothEnabled = true,
            isScanning = false,
            onDeviceClick = {},
            onRefreshClick = {}
        )
    }


    val previewDeviceSelectionTabletContent: @Composable (() -> Unit) = {
        DeviceSelectionContent(
            devices = previewDevices,
            isBluetoothEnabled = true,
            isScanning = false,
            onDeviceClick = {},
            onRefreshClick = {}
        )
    }


    /**
     * The content lambda runs inside the provider, so every read of LocalIsTabletMode beneath it
     * sees true.
     */
    val previewDeviceSelectionTablet: @Composable (() -> Unit) = {
        CompositionLocalProvider(LocalIsTabletMode provides true, previewDeviceSelectionTabletContent)
    }


    /**
     * Shows scanning while Bluetooth is reported off, using the connecting device list instead of
     * previewDevices.
     */
    val previewDeviceSelectionConnecting: @Composable (() -> Unit) = {
        DeviceSelectionContent(
            devices = previewDevicesConnecting,
            isBluetoothEnabled = false,
            isScanning = true,
            onDeviceClick = {},
            onRefreshClick = {}
        )
    }
}
