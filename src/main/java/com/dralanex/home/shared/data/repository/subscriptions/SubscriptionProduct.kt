package com.dralanex.home.shared.data.repository.subscriptions

data class SubscriptionProduct(
    val id: String,
    val title: String,
    val localizedPrice: String,
    val billingPeriod: BillingPeriod?,
    // Pre-formatted per-month price (e.g. "$4.99"); null when not available.
    val pricePerMonthFormatted: String? = null,
    // When non-null, this is a free-trial offer (e.g. 30 days, 2 weeks).
    // Null means no trial — show regular price only.
    val freeTrialPeriod: BillingPeriod? = null,
) {
    /** Number of months this product bills for (1 = monthly, 12 = yearly). Null if unknown. */
    val billingPeriodMonths: Int?
        get() = when (billingPeriod?.unit) {
            BillingPeriodUnit.MONTH -> billingPeriod.value
            // Years count as twelve months each, e.g. value 1 gives 12.
            BillingPeriodUnit.YEAR -> billingPeriod.value * 12
            else -> null
        }

    /** Free trial duration in days, or null if there is no free trial. */
    val freeTrialDays: Int?
        get() = when (freeTrialPeriod?.unit) {
            BillingPeriodUnit.DAY -> freeTrialPeriod.value
            // Weeks count as seven days, e.g. 2 weeks gives 14; trials given in months or years
            // yield null.
            BillingPeriodUnit.WEEK -> freeTrialPeriod.value * 7
            else -> null
        }
}
