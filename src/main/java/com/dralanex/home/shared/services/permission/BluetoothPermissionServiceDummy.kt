/*
 * Implements the same Bluetooth status contract without querying the system. Permission and
 * adapter checks return true, and refresh and request set Ready directly. The status otherwise
 * changes only through reported permission results or setStatus.
 */
package com.dralanex.home.shared.services.permission

import com.dralanex.home.shared.services.permission.BluetoothPermissionService.BluetoothStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * This is the Android BLUETOOTH_SCAN permission name and the only entry in requiredPermissions
 * here.
 */
const val BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN"

class BluetoothPermissionServiceDummy : BluetoothPermissionService {

    private val _bluetoothStatus = MutableStateFlow<BluetoothStatus>(BluetoothStatus.Idle)
    override val bluetoothStatus: StateFlow<BluetoothStatus> = _bluetoothStatus.asStateFlow()

    override suspend fun hasAllPermissions(): Boolean {
        return true
    }

    override suspend fun isBluetoothEnabled(): Boolean {
        return true
    }

    override suspend fun refreshStatus() {
        _bluetoothStatus.value = BluetoothStatus.Ready
    }

    override suspend fun requestPermissions() {
        _bluetoothStatus.value = BluetoothStatus.Ready
    }

    override suspend fun updatePermissionResults(permissions: Map<String, Boolean>) {
        // As in the Android version, an empty map counts as all granted and gives Ready.
        // {SCAN=false} gives PermissionsDenied([SCAN]).
        val allGranted = permissions.values.all { it }
        _bluetoothStatus.value = if (allGranted) {
            BluetoothStatus.Ready
        } else {
            val deniedPermissions = permissions.filter { !it.value }.keys.toList()
            BluetoothStatus.PermissionsDenied(deniedPermissions)
        }
    }

    override val requiredPermissions: List<String> get() {
        return listOf(BLUETOOTH_SCAN)
    }

    /**
     * No receiver or scope is held, so there is nothing to release.
     */
    override fun cleanup() {}

    // Sets the status directly
    fun setStatus(status: BluetoothStatus) {
        // Any status can be pushed here, including Checking or BluetoothDisabled, which no other
        // method in this class produces.
        _bluetoothStatus.value = status
    }
}
