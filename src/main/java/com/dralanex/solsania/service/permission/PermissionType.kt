/*
 * Contract for checking, with a Context, whether recording permissions are held.
 */
package com.dralanex.solsania.service.permission

import android.content.Context

interface PermissionType {
    fun verifyRecordingPermissions(context: Context): Boolean
}
