/*
 * Declares a suspendable check and request of push notification permission, plus a
 * remote-notification registration call.
 */
package com.dralanex.home.shared.services.permission

interface PushPermissionService {
    suspend fun checkStatus(): PushPermissionStatus
    suspend fun requestPermission(): PushPermissionStatus
    fun registerForRemoteNotifications()
}
