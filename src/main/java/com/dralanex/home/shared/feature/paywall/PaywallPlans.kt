package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionProduct

/**
 * Decides which subscription products the paywall offers.
 */
fun interface PaywallPlans {
    operator fun invoke(products: List<SubscriptionProduct>): List<SubscriptionProduct>

    /**
     * WithoutMonthly with billing periods [1, 3, 12] keeps [3, 12]. All returns the list it is
     * given.
     */
    companion object {
        /** Keeps every product. */
        val All = PaywallPlans { it }

        /** Drops products with a one-month billing period. */
        val WithoutMonthly = PaywallPlans { products -> products.filterNot { it.billingPeriodMonths == 1 } }
    }
}
