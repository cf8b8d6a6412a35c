/*
 * Reports notification permission on Android, where POST_NOTIFICATIONS needs a runtime check only
 * from API 33 (TIRAMISU) on, and older versions count as granted. Requesting only re-checks, and
 * registration does nothing.
 */
package com.dralanex.home.shared.services.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.dralanex.home.shared.services.log.Log

class PushPermissionServiceAndroid(context: Context) : PushPermissionService {

    private val appContext = context.applicationContext
    private val tag = "PushPermissionService"

    override suspend fun checkStatus(): PushPermissionStatus {
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            // Android 12 and below: runtime permission not required
            true
        }
        Log.d(tag, "checkStatus: granted=$granted")
        // A missing grant maps to NotDetermined, never Denied, because checkSelfPermission cannot
        // tell a refusal from a never-asked state.
        return if (granted) PushPermissionStatus.Granted else PushPermissionStatus.NotDetermined
    }

    // No direct trigger on Android; returns the current status.
    override suspend fun requestPermission(): PushPermissionStatus = checkStatus()

    // No APNs registration needed.
    override fun registerForRemoteNotifications() {}
}
