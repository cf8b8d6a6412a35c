/*
 * Stands in for the subscription service using plain in-memory flags, with no network or store
 * calls. Configuration, the logged-in user and the purchased flag are private vars on the
 * instance, so a new instance starts unconfigured, logged out and unpurchased. Purchase and
 * restore both set the purchased flag, after which entitlement checks report the annual product;
 * before that they report EntitlementStatus.None. The product list is a fixed catalogue of three
 * offers and never depends on state.
 */
package com.dralanex.home.shared.data.repository.subscriptions

/** Fake store for debugging: every purchase or restore succeeds, after which the entitlement
 *  reports premium for the fixed annual product. */
class DebugSubscriptionStore : SubscriptionService {

    private var isConfigured = false
    private var currentUserId: String? = null
    private var purchased = false

    override fun isConfigured() = isConfigured

    /**
     * The API key is ignored, and any call marks the store configured, whether or not logIn has
     * run.
     */
    override fun ensureConfigured(apiKey: String) {
        isConfigured = true
    }

    override suspend fun logIn(externalUserId: String): Result<Unit> {
        currentUserId = externalUserId
        return Result.success(Unit)
    }

    /**
     * Configuration is also required: after logIn("a") without ensureConfigured,
     * isIdentifiedAs("a") is still false.
     */
    override fun isIdentifiedAs(externalUserId: String) =
        isConfigured() && currentUserId == externalUserId

    /**
     * Clears only the user; the purchased flag survives, so entitlement stays premium after
     * logging out.
     */
    override suspend fun logOut(): Result<Unit> {
        currentUserId = null
        return Result.success(Unit)
    }

    override suspend fun fetchProducts(): List<SubscriptionProduct> = PRODUCTS

    /**
     * productId is ignored: buying any product yields the same annual entitlement afterwards.
     */
    override suspend fun purchase(productId: String): PurchaseResult {
        purchased = true
        return PurchaseResult.Purchased(setOf("premium"))
    }

    override suspend fun fetchEntitlementStatus(): Result<EntitlementStatus> =
        Result.success(entitlement())

    override suspend fun restorePurchases(): Result<EntitlementStatus> {
        purchased = true
        return Result.success(entitlement())
    }

    override suspend fun manageSubscriptionUrl(): Result<String?> = Result.success(null)

    private fun entitlement() =
        if (purchased) {
            EntitlementStatus(
                isPremium = true,
                isTrial = false,
                productId = ANNUAL_PRODUCT_ID,
            )
        } else {
            EntitlementStatus.None
        }

    private companion object {
        /**
         * Reported as the entitlement's productId after any purchase or restore.
         */
        const val ANNUAL_PRODUCT_ID = "com.learnfield.dralanex.149_99.1y.trial"

        /**
         * Monthly prices equal the period price divided by its months, cut to cents: 59,99 / 3 =
         * 19.996… → 19,99 and 149,99 / 12 = 12.499… → 12,49.
         */
        val PRODUCTS =
            listOf(
                SubscriptionProduct(
                    id = "\$rc_monthly",
                    title = "Dralanex Premium (Monthly)",
                    localizedPrice = "29,99 €",
                    billingPeriod = BillingPeriod(1, BillingPeriodUnit.MONTH),
                    pricePerMonthFormatted = "29,99 €",
                ),
                SubscriptionProduct(
                    id = "\$rc_three_month",
                    title = "Dralanex Premium (3 Months)",
                    localizedPrice = "59,99 €",
                    billingPeriod = BillingPeriod(3, BillingPeriodUnit.MONTH),
                    pricePerMonthFormatted = "19,99 €",
                ),
                SubscriptionProduct(
                    id = "\$rc_annual",
                    title = "Dralanex Premium (Annual)",
                    localizedPrice = "149,99 €",
                    billingPeriod = BillingPeriod(1, BillingPeriodUnit.YEAR),
                    pricePerMonthFormatted = "12,49 €",
                    freeTrialPeriod = BillingPeriod(7, BillingPeriodUnit.DAY),
                ),
            )
    }
}
