/*
 * Holds the paywall screen's state and derives from the product list which plan to highlight and
 * what the call-to-action says; derived values are recomputed on every read.
 */
package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionProduct

data class PaywallState(
    val brand: PaywallBrand = PaywallBrand.SMP,
    val isLoading: Boolean = true,
    val didFailToLoad: Boolean = false,
    val products: List<SubscriptionProduct> = emptyList(),
    val selectedProductId: String? = null,
    val isPurchasing: Boolean = false,
    val purchaseError: String? = null,
) {

    /**
     * Null when no id is selected or the id matches no loaded product.
     */
    val selectedProduct: SubscriptionProduct?
        get() = products.firstOrNull { it.id == selectedProductId }

    /**
     * A selected product with freeTrialDays 7 gives StartTrial(7); no selection or no trial falls
     * back to Unlock.
     */
    val cta: PaywallCta
        get() = selectedProduct
            ?.freeTrialDays
            ?.let { days -> PaywallCta.StartTrial(days = days) }
            ?: PaywallCta.Unlock

    val promotedProductId: String?
        get() = promotedProduct?.id

    /**
     * Null on an empty list; otherwise a trial tag takes precedence over BestValue when the
     * promoted product has trial days.
     */
    val promotedProductTag: PaywallTag?
        get() = promotedProduct?.let { product ->
            product.freeTrialDays
                ?.let { days -> PaywallTag.FreeTrial(days) }
                ?: PaywallTag.BestValue
        }

    // -- Private

    // Product with the longest billing period; the first one wins on ties.
    private val promotedProduct: SubscriptionProduct?
        get() = products.maxByOrNull { it.billingPeriodMonths ?: 0 }
}
