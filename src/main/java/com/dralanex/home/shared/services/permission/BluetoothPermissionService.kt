/*
 * Declares a Bluetooth readiness service that publishes its current status as a StateFlow, with
 * suspending calls to refresh it, request permissions and feed back per-permission grant results.
 */
package com.dralanex.home.shared.services.permission

import kotlinx.coroutines.flow.StateFlow

interface BluetoothPermissionService {

    sealed class BluetoothStatus {
        data object Idle : BluetoothStatus()
        data object Checking : BluetoothStatus()
        data object BluetoothDisabled : BluetoothStatus()
        /**
         * Carries the names of the permissions that were not granted.
         */
        data class PermissionsDenied(val missingPermissions: List<String>) : BluetoothStatus()
        data object Ready : BluetoothStatus()
    }

    val bluetoothStatus: StateFlow<BluetoothStatus>

    fun cleanup()

    suspend fun refreshStatus()

    suspend fun requestPermissions()

    suspend fun isBluetoothEnabled(): Boolean

    suspend fun hasAllPermissions(): Boolean

    suspend fun updatePermissionResults(permissions: Map<String, Boolean>)

    val requiredPermissions: List<String>

}
