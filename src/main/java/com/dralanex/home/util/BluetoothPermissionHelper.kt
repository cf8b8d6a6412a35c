/*
 * Decides whether Bluetooth can be used right now. The permission list depends on the Android
 * version, each permission is checked against the context, and the adapter's on/off state is read
 * separately. checkBluetoothReady combines these checks into one of three statuses, and callers
 * can branch exhaustively on the sealed result.
 */
package com.dralanex.home.util

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Utility class for handling Bluetooth permissions and checks.
 */
class BluetoothPermissionHelper(private val context: Context) {

    /**
     * From API 31 (S) the runtime scan and connect permissions apply; older releases use the
     * legacy pair plus fine location.
     */
    fun getRequiredPermissions(): List<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        listOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        )
    } else {
        listOf(
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
    }

    fun hasAllPermissions(): Boolean {
        val permissions = getRequiredPermissions()
        if (permissions.isEmpty()) return true

        return permissions.all { permission ->
            ContextCompat.checkSelfPermission(
                context,
                permission,
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun isBluetoothEnabled(): Boolean {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        // A missing service, a null adapter (no Bluetooth hardware) or an adapter that is switched
        // off all give false.
        return bluetoothManager?.adapter?.isEnabled == true
    }

    /**
     * Permissions are checked first, so a device with both missing permissions and Bluetooth
     * turned off reports PermissionsDenied, not BluetoothDisabled.
     */
    fun checkBluetoothReady(): BluetoothStatus = when {
        !hasAllPermissions() -> BluetoothStatus.PermissionsDenied(getRequiredPermissions())
        !isBluetoothEnabled() -> BluetoothStatus.BluetoothDisabled
        else -> BluetoothStatus.Ready
    }

    sealed class BluetoothStatus {
        object Ready : BluetoothStatus()
        data class PermissionsDenied(val missingPermissions: List<String>) : BluetoothStatus()
        object BluetoothDisabled : BluetoothStatus()
    }
}
