// Stand-in for RevenueCat's KMP models (com.revenuecat.purchases.kmp.models); see
// ../Purchases.kt. Only the members the app reads.
package com.revenuecat.purchases.kmp.models

open class PurchasesException(message: String) : Exception(message)

class PurchasesTransactionException(message: String, val userCancelled: Boolean) : PurchasesException(message)

enum class PeriodType { NORMAL, INTRO, TRIAL, PREPAID }

enum class PeriodUnit { DAY, WEEK, MONTH, YEAR, UNKNOWN }

class Period(val value: Int, val unit: PeriodUnit) {
    /** The length in months, as the SDK reports it (a week is 0.23 months, a year 12). */
    val valueInMonths: Double
        get() = when (unit) {
            PeriodUnit.DAY -> value / 30.0
            PeriodUnit.WEEK -> value * 7 / 30.0
            PeriodUnit.MONTH -> value.toDouble()
            PeriodUnit.YEAR -> value * 12.0
            PeriodUnit.UNKNOWN -> 0.0
        }
}

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class PricingPhase(val billingPeriod: Period, val price: Price)

class SubscriptionOption(val pricingPhases: List<PricingPhase>)

/** The first phase that costs nothing: a free trial. */
val SubscriptionOption.freePhase: PricingPhase?
    get() = pricingPhases.firstOrNull { it.price.amountMicros == 0L }

class StoreProduct(
    val id: String,
    val title: String,
    val price: Price,
    val period: Period?,
    val defaultOption: SubscriptionOption?,
)

class Package(val identifier: String, val storeProduct: StoreProduct)

class Offering(val identifier: String, val availablePackages: List<Package>)

class Offerings(val current: Offering?, val all: Map<String, Offering>)

class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val periodType: PeriodType,
    val productIdentifier: String,
)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }
}

class CustomerInfo(
    val originalAppUserId: String,
    val entitlements: EntitlementInfos,
    val managementUrlString: String?,
) {
    companion object {
        internal fun unpaid(appUserId: String) = CustomerInfo(appUserId, EntitlementInfos(emptyMap()), null)
    }
}

class SuccessfulPurchase(val customerInfo: CustomerInfo)
