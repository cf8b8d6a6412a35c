/*
 * Returns a settable status from check and request, Granted until setReturnValue changes it;
 * registration is a no-op.
 */
package com.dralanex.home.shared.services.permission

class PushPermissionServiceDummy : PushPermissionService {
    private var returnValue: PushPermissionStatus = PushPermissionStatus.Granted
    override suspend fun checkStatus() = returnValue
    override suspend fun requestPermission() = returnValue
    fun setReturnValue(status: PushPermissionStatus) {
        returnValue = status
    }
    override fun registerForRemoteNotifications() {}
}
