/*
 * Reads the OS version, app version, build number and microphone permission state of the running
 * app from Android platform APIs. Both package lookups go through getPackageInfoCompat.
 */
package com.dralanex.home.shared.services

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

class DeviceInfoService(private val context: Context) {
    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getAppVersion(): String? {
        // versionName is nullable in PackageInfo, so this can return null.
        return getPackageInfoCompat(context.packageManager, context.packageName, 0).versionName
    }

    fun getBuildNumber(): String? {
        return getPackageInfoCompat(context.packageManager, context.packageName, 0).longVersionCode.toString()
    }

    fun getAudioRecordingPermission(): AudioRecordingPermission {
        // A refused permission and one never requested both give UNKNOWN, so DENIED is never
        // returned.
        val granted = context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        return if (granted) {
            AudioRecordingPermission.GRANTED
        } else {
            AudioRecordingPermission.UNKNOWN
        }
    }

    private fun getPackageInfoCompat(
        packageManager: PackageManager,
        packageName: String,
        flags: Int = 0
    ): PackageInfo {
        // From API 33 the int-flag overload is deprecated, so the flags are wrapped in
        // PackageInfoFlags; older versions use the int form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(flags.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, flags)
        }
    }
}
