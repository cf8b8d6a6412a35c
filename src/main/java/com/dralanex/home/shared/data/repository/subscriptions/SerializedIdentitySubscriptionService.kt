/*
 * Wraps another SubscriptionService and sends logIn and logOut through one shared Mutex, so
 * identity changes run one at a time and each logIn sees the identity left by any earlier change.
 * Every other call goes straight to the delegate without taking the lock.
 */
package com.dralanex.home.shared.data.repository.subscriptions

import com.revenuecat.purchases.kmp.models.PurchasesException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SerializedIdentitySubscriptionService(
    private val delegate: SubscriptionService,
) : SubscriptionService {

    private val identity = Mutex()

    override fun ensureConfigured(apiKey: String) {
        delegate.ensureConfigured(apiKey)
    }

    override fun isConfigured(): Boolean = delegate.isConfigured()

    override fun isIdentifiedAs(externalUserId: String): Boolean =
        delegate.isIdentifiedAs(externalUserId)

    override suspend fun logIn(externalUserId: String): Result<Unit> =
        identity.withLock {
            // The check runs under the lock, so if two logIn calls for the same user overlap and
            // the first succeeds, the second finds that user already identified and returns
            // success without calling the delegate.
            if (delegate.isIdentifiedAs(externalUserId)) return@withLock Result.success(Unit)
            delegate.logIn(externalUserId)
        }

    override suspend fun logOut(): Result<Unit> =
        identity.withLock { delegate.logOut() }

    override suspend fun fetchEntitlementStatus(): Result<EntitlementStatus> =
        delegate.fetchEntitlementStatus()

    @Throws(PurchasesException::class)
    override suspend fun fetchProducts(): List<SubscriptionProduct> = delegate.fetchProducts()

    @Throws(PurchasesException::class)
    override suspend fun purchase(productId: String): PurchaseResult =
        delegate.purchase(productId)

    override suspend fun restorePurchases(): Result<EntitlementStatus> =
        delegate.restorePurchases()

    override suspend fun manageSubscriptionUrl(): Result<String?> =
        delegate.manageSubscriptionUrl()
}
