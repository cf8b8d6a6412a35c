/*
 * Inputs the paywall logic consumes, covering user actions and results handed back to it.
 * ProductsLoaded, ProductsLoadFailed and PurchaseFinished carry results rather than user taps.
 */
package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionProduct

sealed class PaywallAction {
    data object ViewAppeared : PaywallAction()
    data object RetryLoad : PaywallAction()
    data class ProductSelected(val productId: String) : PaywallAction()
    data object PurchaseTapped : PaywallAction()
    /**
     * Wraps the purchase result so that success and failure both arrive as ordinary actions.
     */
    data class PurchaseFinished(val outcome: SubscriptionPurchaseOutcome) : PaywallAction()
    data class ProductsLoaded(val products: List<SubscriptionProduct>) : PaywallAction()
    data object ProductsLoadFailed : PaywallAction()
    data object OpenPrivacyPolicy : PaywallAction()
    data object OpenTermsAndConditions : PaywallAction()
    data object Close : PaywallAction()
}
