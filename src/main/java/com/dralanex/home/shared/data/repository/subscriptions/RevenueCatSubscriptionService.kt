/*
 * Adapts the RevenueCat purchases SDK to the app's SubscriptionService: it configures the SDK's
 * shared instance once, ties it to an external user id, and maps offerings, purchases and customer
 * info into the app's own product and entitlement types. ensureConfigured must run before calls
 * that use Purchases.sharedInstance; only isConfigured, isIdentifiedAs and logOut check the
 * configured flag themselves. fetchProducts and purchase both read the current offering's
 * packages, so purchase expects a SubscriptionProduct.id. Entitlement status looks only at the
 * active "premium" entitlement. logIn, logOut, status, restore and management-URL calls return
 * failures as Result, fetchProducts lets exceptions escape, and purchase maps only transaction
 * exceptions.
 */
package com.dralanex.home.shared.data.repository.subscriptions

import com.revenuecat.purchases.kmp.LogLevel
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.PurchasesConfiguration
import com.revenuecat.purchases.kmp.ktx.awaitCustomerInfo
import com.revenuecat.purchases.kmp.ktx.awaitLogIn
import com.revenuecat.purchases.kmp.ktx.awaitLogOut
import com.revenuecat.purchases.kmp.ktx.awaitOfferings
import com.revenuecat.purchases.kmp.ktx.awaitPurchase
import com.revenuecat.purchases.kmp.ktx.awaitRestore
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.PeriodType
import com.revenuecat.purchases.kmp.models.PeriodUnit
import com.revenuecat.purchases.kmp.models.PurchasesTransactionException
import com.revenuecat.purchases.kmp.models.StoreProduct
import com.revenuecat.purchases.kmp.models.freePhase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [SubscriptionService] backed by the RevenueCat SDK.
 */
class RevenueCatSubscriptionService(
    private val isDebug: Boolean,
) : SubscriptionService {

    /**
     * Volatile so the unlocked reads in isConfigured, isIdentifiedAs and logOut see the write made
     * inside the synchronized ensureConfigured.
     */
    @Volatile
    private var configured = false

    override fun isConfigured(): Boolean = configured

    @Synchronized
    override fun ensureConfigured(apiKey: String) {
        // The SDK is configured only once; later calls are no-ops.
        if (configured) return
        // Runs only on the first successful configuration, so the log level cannot be changed by
        // later calls.
        Purchases.logLevel = if (isDebug) LogLevel.DEBUG else LogLevel.INFO
        Purchases.configure(PurchasesConfiguration(apiKey))
        // Set only after configure returns; if configure throws, the flag stays false and the next
        // call tries again.
        configured = true
    }

    override suspend fun logIn(externalUserId: String): Result<Unit> = runCatching {
        Purchases.sharedInstance.awaitLogIn(externalUserId)
    }

    /**
     * Returns false before configuration without touching sharedInstance, and an anonymous user
     * never matches even if its id equals externalUserId.
     */
    override fun isIdentifiedAs(externalUserId: String): Boolean =
        configured &&
            !Purchases.sharedInstance.isAnonymous &&
            Purchases.sharedInstance.appUserID == externalUserId

    override suspend fun logOut(): Result<Unit> = runCatching {
        // When unconfigured or anonymous, nothing is called and the Result is a success.
        if (configured && !Purchases.sharedInstance.isAnonymous) {
            Purchases.sharedInstance.awaitLogOut()
        }
    }

    override suspend fun fetchProducts(): List<SubscriptionProduct> =
        currentOfferingPackages().map { it.toSubscriptionProduct() }

    override suspend fun purchase(productId: String): PurchaseResult {
        // Matches on Package.identifier, the value toSubscriptionProduct exposes as id; with no
        // current offering the list is empty and every id ends in Failed.
        val rcPackage = currentOfferingPackages().firstOrNull { it.identifier == productId }
            ?: return PurchaseResult.Failed("Product $productId is not in the current offering")
        return try {
            // The purchase flow runs on the main dispatcher.
            val result = withContext(Dispatchers.Main) {
                Purchases.sharedInstance.awaitPurchase(rcPackage)
            }
            // Carries the keys of all active entitlements, not only "premium".
            PurchaseResult.Purchased(result.customerInfo.entitlements.active.keys)
        } catch (e: PurchasesTransactionException) {
            // Any exception other than PurchasesTransactionException propagates to the caller.
            if (e.userCancelled) PurchaseResult.Cancelled else PurchaseResult.Failed(e.message)
        }
    }

    override suspend fun fetchEntitlementStatus(): Result<EntitlementStatus> = runCatching {
        Purchases.sharedInstance.awaitCustomerInfo().premiumEntitlement()
    }

    override suspend fun restorePurchases(): Result<EntitlementStatus> = runCatching {
        // Like purchase(), the restore runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            Purchases.sharedInstance.awaitRestore().premiumEntitlement()
        }
    }

    override suspend fun manageSubscriptionUrl(): Result<String?> = runCatching {
        Purchases.sharedInstance.awaitCustomerInfo().managementUrlString
    }

    private fun CustomerInfo.premiumEntitlement(): EntitlementStatus {
        // Other active entitlements are ignored; without "premium" the result is
        // EntitlementStatus.None.
        val entitlement = entitlements.active["premium"]
            ?: return EntitlementStatus.None
        return EntitlementStatus(
            isPremium = true,
            isTrial = entitlement.periodType == PeriodType.TRIAL,
            productId = entitlement.productIdentifier,
        )
    }

    /**
     * A null current offering yields an empty list rather than an error.
     */
    private suspend fun currentOfferingPackages() =
        Purchases.sharedInstance.awaitOfferings().current?.availablePackages.orEmpty()

    private fun Package.toSubscriptionProduct(): SubscriptionProduct {
        // Computed once and passed to both the full price and the per-month price.
        val symbol = currencySymbol(storeProduct.price.currencyCode)
        return SubscriptionProduct(
            id = identifier,
            title = storeProduct.title,
            localizedPrice = formatPriceWithTrailingSymbol(storeProduct.price.formatted, symbol),
            billingPeriod = storeProduct.period?.let { BillingPeriod(it.value, it.unit.toBillingPeriodUnit()) },
            pricePerMonthFormatted = pricePerMonthFormatted(storeProduct, symbol),
            freeTrialPeriod = storeProduct.defaultOption
                ?.freePhase
                ?.billingPeriod
                ?.let { BillingPeriod(it.value, it.unit.toBillingPeriodUnit()) },
        )
    }

    /** Formatted per-month price with the currency symbol. Null if the period is unknown
     *  or not positive. */
    private fun pricePerMonthFormatted(product: StoreProduct, symbol: String?): String? {
        // For a yearly product valueInMonths is 12 and passes; a null period or a count of 0 or
        // less returns null before formatPerMonthPrice runs.
        val months = product.period?.valueInMonths?.takeIf { it > 0 } ?: return null
        val perMonth = formatPerMonthPrice(product.price.formatted, product.price.amountMicros, months)
            ?: return null
        return formatPriceWithTrailingSymbol(perMonth, symbol)
    }

    /**
     * The when is exhaustive, so a new PeriodUnit value must be mapped here before this compiles.
     */
    private fun PeriodUnit.toBillingPeriodUnit(): BillingPeriodUnit = when (this) {
        PeriodUnit.DAY -> BillingPeriodUnit.DAY
        PeriodUnit.WEEK -> BillingPeriodUnit.WEEK
        PeriodUnit.MONTH -> BillingPeriodUnit.MONTH
        PeriodUnit.YEAR -> BillingPeriodUnit.YEAR
        PeriodUnit.UNKNOWN -> BillingPeriodUnit.UNKNOWN
    }
}
