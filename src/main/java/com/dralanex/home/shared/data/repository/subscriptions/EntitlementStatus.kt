package com.dralanex.home.shared.data.repository.subscriptions

/**
 * What the subscription store reports about the current user's access.
 *
 * - [isPremium]: whether the user currently has Premium.
 * - [isTrial]: whether the active subscription is within its free trial.
 * - [productId]: the product id that grants access, or `null` when there is none.
 */
data class EntitlementStatus(val isPremium: Boolean, val isTrial: Boolean, val productId: String?) {
    companion object {
        /**
         * The no-access value: not premium, no trial, no product, as the debug store reports
         * before any purchase or restore.
         */
        val None = EntitlementStatus(isPremium = false, isTrial = false, productId = null)
    }
}
