/*
 * Declares the operations callers use for subscriptions: configuration and identity checks, plus
 * suspend calls for login, entitlements, products, purchase, restore and the manage-subscription
 * link.
 */
package com.dralanex.home.shared.data.repository.subscriptions

import com.revenuecat.purchases.kmp.models.PurchasesException

interface SubscriptionService {
    fun ensureConfigured(apiKey: String)
    fun isConfigured(): Boolean
    fun isIdentifiedAs(externalUserId: String): Boolean
    suspend fun logIn(externalUserId: String): Result<Unit>
    suspend fun logOut(): Result<Unit>
    suspend fun fetchEntitlementStatus(): Result<EntitlementStatus>
    /**
     * Only fetchProducts and purchase declare PurchasesException; the other suspend calls return a
     * Result instead.
     */
    @Throws(PurchasesException::class)
    suspend fun fetchProducts(): List<SubscriptionProduct>
    @Throws(PurchasesException::class)
    suspend fun purchase(productId: String): PurchaseResult
    suspend fun restorePurchases(): Result<EntitlementStatus>
    suspend fun manageSubscriptionUrl(): Result<String?>

    companion object {
        const val PREMIUM_ENTITLEMENT_ID = "premium"
    }
}
