/*
 * Models a purchase attempt as success with granted entitlement ids, cancellation, or failure.
 */
package com.dralanex.home.shared.data.repository.subscriptions

sealed interface PurchaseResult {
    data class Purchased(val activeEntitlementIds: Set<String>) : PurchaseResult

    data object Cancelled : PurchaseResult

    data class Failed(val reason: String?) : PurchaseResult
}
