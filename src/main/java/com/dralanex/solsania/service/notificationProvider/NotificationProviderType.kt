/*
 * Contract for registering and unregistering lifecycle observers, implemented by
 * NotificationProvider.
 */
package com.dralanex.solsania.service.notificationProvider

import androidx.lifecycle.LifecycleObserver

interface NotificationProviderType {
    fun addObserver(observer: LifecycleObserver)
    fun removeObserver(observer: LifecycleObserver)
}
