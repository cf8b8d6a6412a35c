/*
 * Reports camera permission on Android by comparing the application context's CAMERA permission
 * check with PERMISSION_GRANTED. Both public methods share that one private check and never show a
 * dialog themselves, so a request only reports the current state.
 */
package com.dralanex.home.shared.services.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.dralanex.home.shared.services.log.Log

class CameraPermissionServiceAndroid(context: Context) : CameraPermissionService {

    /**
     * The application context is kept instead of the passed one, so holding this service does not
     * keep a shorter-lived context alive.
     */
    private val appContext = context.applicationContext
    private val tag = "CameraPermissionService"

    override suspend fun checkStatus(): CameraPermissionService.CameraStatus {
        Log.d(tag, "Checking camera permission status")
        return if (isCameraPermissionGranted()) {
            Log.d(tag, "Camera permission granted")
            CameraPermissionService.CameraStatus.Granted
        } else {
            Log.d(tag, "Camera permission not granted")
            // checkSelfPermission only yields granted or denied, so a permanent denial is never
            // reported here.
            CameraPermissionService.CameraStatus.Denied(isPermanentlyDenied = false)
        }
    }

    override suspend fun requestPermissions(): CameraPermissionService.CameraStatus {
        Log.d(tag, "Requesting camera permission")
        return if (isCameraPermissionGranted()) {
            Log.d(tag, "Already granted")
            CameraPermissionService.CameraStatus.Granted
        } else {
            Log.d(tag, "Not granted — signalling UI to show system dialog")
            // Gives the same result as checkStatus, so a caller cannot tell a request from a
            // check.
            CameraPermissionService.CameraStatus.Denied(isPermanentlyDenied = false)
        }
    }

    private fun isCameraPermissionGranted(): Boolean =
        appContext.checkSelfPermission(Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
}
