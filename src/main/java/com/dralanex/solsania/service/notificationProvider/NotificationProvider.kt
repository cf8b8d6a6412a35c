/*
 * Attaches and detaches lifecycle observers on the process-wide ProcessLifecycleOwner, so
 * observers follow the whole app's lifecycle rather than a single screen's.
 */
package com.dralanex.solsania.service.notificationProvider

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

class NotificationProvider: NotificationProviderType {
    override fun addObserver(observer: LifecycleObserver) {
        ProcessLifecycleOwner.get()
            .lifecycle
            .addObserver(observer)
    }

    override fun removeObserver(observer: LifecycleObserver) {
        ProcessLifecycleOwner.get()
            .lifecycle
            .removeObserver(observer)
    }
}
