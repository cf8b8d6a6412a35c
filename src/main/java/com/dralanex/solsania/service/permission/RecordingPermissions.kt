/*
 * Answers whether recording may start: true only when RECORD_AUDIO is granted to the given
 * context.
 */
package com.dralanex.solsania.service.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * The recording permissions: the microphone (RECORD_AUDIO) must be granted.
 */
class RecordingPermissions : PermissionType {
    /**
     * A denied or never-requested permission gives false.
     */
    override fun verifyRecordingPermissions(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
}
