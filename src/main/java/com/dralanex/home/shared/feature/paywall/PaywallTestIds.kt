/*
 * Builds test identifiers for the paywall screen, all sharing one prefix so UI tests can locate
 * each element.
 */
package com.dralanex.home.shared.feature.paywall

object PaywallTestIds {
    private const val PREFIX: String = "screen-paywall"

    val screen: String = PREFIX
    val buttonClose: String = "$PREFIX-button-close"
    val topBar: String = "$PREFIX-button"
    val buttonCta: String = "$PREFIX-button-cta"
    val buttonRetry: String = "$PREFIX-button-retry"
    val linkTerms: String = "$PREFIX-link-terms"
    val linkPrivacy: String = "$PREFIX-link-privacy"

    /**
     * Gives one id per plan; for example, product "annual" yields "screen-paywall-plan-annual".
     */
    fun planCard(productId: String): String = "$PREFIX-plan-$productId"
}
