/*
 * Lets callers start and stop lifecycle-driven syncing without knowing its implementation.
 */
package com.dralanex.home.shared.services.lifecycle

interface AppLifecycleSyncService {
    fun start()
    fun stop()
}
