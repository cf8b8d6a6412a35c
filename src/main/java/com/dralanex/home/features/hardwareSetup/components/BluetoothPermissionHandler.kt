/*
 * Shows the system dialog for the Bluetooth permissions and reports the outcome to the caller
 * through a dispatch callback that takes BluetoothConnectionAction values. The handler launches a
 * multiple-permission request when shouldRequest turns true. Its result callback dispatches
 * PermissionDialogCompleted with the result map and clears the launch guard. The monitor
 * dispatches AppResumed on each ON_RESUME event.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import com.dralanex.home.shared.services.log.Log

@Composable
fun BluetoothPermissionHandler(
    requiredPermissions: List<String>,
    shouldRequest: Boolean,
    dispatch: (com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionAction) -> Unit,
) {
    // This guard stops a second launch while a dialog is open. The result callback or
    // shouldRequest becoming false resets it, and a fresh composition also starts it at false.
    var hasLaunchedDialog by remember { mutableStateOf(false) }
    // The array is rebuilt only when a different requiredPermissions list is passed in.
    val permissions = remember(requiredPermissions) { requiredPermissions.toTypedArray() }

    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissionsMap ->
            Log.d("BTPermissionHandler", "Permission dialog result: $permissionsMap")
            dispatch(com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionAction.PermissionDialogCompleted(permissionsMap))
            hasLaunchedDialog = false
        }

    // Single LaunchedEffect that responds to shouldRequest changes
    LaunchedEffect(shouldRequest) {
        Log.d("BTPermissionHandler", "LaunchedEffect: shouldRequest=$shouldRequest, hasLaunchedDialog=$hasLaunchedDialog")

        // The effect reruns only when shouldRequest changes. For example, if it goes true, a
        // launch follows; the result then clears the guard, but a still-true flag does not
        // relaunch until it goes false and back to true.
        if (shouldRequest && !hasLaunchedDialog) {
            Log.d("BTPermissionHandler", "Launching permission dialog")
            hasLaunchedDialog = true
            launcher.launch(permissions)
        } else if (!shouldRequest) {
            hasLaunchedDialog = false
        }
    }
}

/**
 * Handles lifecycle events for Bluetooth permission monitoring.
 * When the app resumes, it notifies the ViewModel to re-check the permission status.
 */
@Composable
fun BluetoothPermissionMonitor(
    dispatch: (com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionAction) -> Unit,
) {
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        Log.d("BTPermissionMonitor", "App resumed - notifying ViewModel to re-check status")
        dispatch(
            com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionAction.AppResumed,
        )
    }
}
