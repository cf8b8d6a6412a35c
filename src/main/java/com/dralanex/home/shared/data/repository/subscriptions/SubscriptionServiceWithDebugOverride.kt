package com.dralanex.home.shared.data.repository.subscriptions

import com.revenuecat.purchases.kmp.models.PurchasesException
import com.dralanex.home.shared.data.repository.appConfig.DebugModeProvider

/**
 * Runtime dispatcher: forwards calls to [debugStore] when the build is a debug build and
 * the tester has switched [SubscriptionStoreDebugOverride] on; otherwise every call goes
 * to [delegate].
 *
 * Caller serialization is handled by [SerializedIdentitySubscriptionService], which the
 * module factory wraps around this dispatcher.
 */
class SubscriptionServiceWithDebugOverride(
    private val delegate: SubscriptionService,
    private val debugStore: SubscriptionService,
    private val override: SubscriptionStoreDebugOverride,
    private val debugModeProvider: DebugModeProvider,
) : SubscriptionService {

    /**
     * Both flags are read again on every call and must both be true, so release builds never reach
     * debugStore, and a toggle takes effect on the very next call, even between logIn and
     * purchase.
     */
    private fun current(): SubscriptionService =
        if (debugModeProvider.isDebug.value && override.isEnabled.value) debugStore else delegate

    override fun isConfigured(): Boolean = current().isConfigured()

    /**
     * Only the backend selected at this moment is configured; after a switch the other one stays
     * unconfigured until this runs again while it is selected.
     */
    override fun ensureConfigured(apiKey: String) = current().ensureConfigured(apiKey)

    override suspend fun logIn(externalUserId: String): Result<Unit> =
        current().logIn(externalUserId)

    override fun isIdentifiedAs(externalUserId: String): Boolean =
        current().isIdentifiedAs(externalUserId)

    override suspend fun logOut(): Result<Unit> = current().logOut()

    @Throws(PurchasesException::class)
    override suspend fun fetchProducts(): List<SubscriptionProduct> = current().fetchProducts()

    @Throws(PurchasesException::class)
    override suspend fun purchase(productId: String): PurchaseResult =
        current().purchase(productId)

    override suspend fun fetchEntitlementStatus(): Result<EntitlementStatus> =
        current().fetchEntitlementStatus()

    override suspend fun restorePurchases(): Result<EntitlementStatus> =
        current().restorePurchases()

    override suspend fun manageSubscriptionUrl(): Result<String?> =
        current().manageSubscriptionUrl()
}
