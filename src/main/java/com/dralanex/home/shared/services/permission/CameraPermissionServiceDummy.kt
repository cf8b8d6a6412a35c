/*
 * Returns one settable status from both methods: Granted until setReturnValue replaces it, and a
 * request never changes it.
 */
package com.dralanex.home.shared.services.permission

class CameraPermissionServiceDummy : CameraPermissionService {

    private var returnValue: CameraPermissionService.CameraStatus = CameraPermissionService.CameraStatus.Granted

    override suspend fun checkStatus(): CameraPermissionService.CameraStatus = returnValue
    override suspend fun requestPermissions(): CameraPermissionService.CameraStatus = returnValue

    fun setReturnValue(status: CameraPermissionService.CameraStatus) {
        returnValue = status
    }

}
