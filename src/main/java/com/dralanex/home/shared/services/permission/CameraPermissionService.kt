/*
 * Declares a suspendable camera permission check and request, each reporting Granted or Denied
 * with a permanent-denial flag.
 */
package com.dralanex.home.shared.services.permission

interface CameraPermissionService {
    suspend fun checkStatus(): CameraStatus
    suspend fun requestPermissions(): CameraStatus

    sealed class CameraStatus {
        data object Granted : CameraStatus()
        data class Denied(val isPermanentlyDenied: Boolean) : CameraStatus()
    }
}
