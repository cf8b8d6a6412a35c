package com.dralanex.home.shared.data.repository.subscriptions

import kotlinx.coroutines.flow.StateFlow

/**
 * Tester toggle for the in-app subscription fake.
 */
interface SubscriptionStoreDebugOverride {
    /**
     * Read on each dispatched call, so set() applies without rebuilding the service.
     */
    val isEnabled: StateFlow<Boolean>
    fun set(enabled: Boolean)
}
