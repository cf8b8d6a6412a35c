package com.dralanex.home.shared.data.api.subscriptions

// Fetches the user's web subscription.
interface WebSubscriptionApi {
    /**
     * Suspends, so it must be called from a coroutine or another suspend function.
     */
    suspend fun getWebSubscription(): WebSubscription
}
