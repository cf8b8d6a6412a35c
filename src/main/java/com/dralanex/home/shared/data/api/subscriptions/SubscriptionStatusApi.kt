/*
 * Contract for fetching the current subscription status, implemented by HttpSubscriptionStatusApi.
 */
package com.dralanex.home.shared.data.api.subscriptions

interface SubscriptionStatusApi {
    suspend fun getStatus(): SubscriptionStatus
}
