/*
 * Holds composable lambdas that render BluetoothNotEnabledScreen from two fixed states in
 * HardwareSetupPreviewData, one named for disabled Bluetooth and one for denied permissions, with
 * an onAction that ignores every action. Each state has three lambdas: a plain one, a content one
 * with the same body, and a tablet one that composes that content with LocalIsTabletMode set to
 * true.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupPreviewData

/**
 * Shared preview content lambdas for the Bluetooth-not-enabled screen.
 */
 internal object ComposableSingletonsBluetoothNotEnabledScreen{


    val previewBluetoothDisabled: @Composable (() -> Unit) = {
        BluetoothNotEnabledScreen(
            state = HardwareSetupPreviewData.bluetoothMIDINotEnabledBluetoothDisabled,
            onAction = {}
        )
    }


    val previewBluetoothDisabledTabletContent: @Composable (() -> Unit) = {
        BluetoothNotEnabledScreen(
            state = HardwareSetupPreviewData.bluetoothMIDINotEnabledBluetoothDisabled,
            onAction = {}
        )
    }


    /**
     * Supplies true for LocalIsTabletMode only while previewBluetoothDisabledTabletContent is
     * composed; the plain previewBluetoothDisabled keeps whatever value the local already has.
     */
    val previewBluetoothDisabledTablet: @Composable (() -> Unit) = {
        CompositionLocalProvider(LocalIsTabletMode provides true, previewBluetoothDisabledTabletContent)
    }


    val previewPermissionsDenied: @Composable (() -> Unit) = {
        BluetoothNotEnabledScreen(
            state = HardwareSetupPreviewData.bluetoothMIDINotEnabledPermissionsDenied,
            onAction = {}
        )
    }


    val previewPermissionsDeniedTabletContent: @Composable (() -> Unit) = {
        BluetoothNotEnabledScreen(
            state = HardwareSetupPreviewData.bluetoothMIDINotEnabledPermissionsDenied,
            onAction = {}
        )
    }


    /**
     * This is the same wrapping as the disabled-Bluetooth tablet lambda, applied to the
     * denied-permissions content.
     */
    val previewPermissionsDeniedTablet: @Composable (() -> Unit) = {
        CompositionLocalProvider(LocalIsTabletMode provides true, previewPermissionsDeniedTabletContent)
    }
}
