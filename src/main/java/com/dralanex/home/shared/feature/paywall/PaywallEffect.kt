/*
 * Side effects the paywall logic asks others to perform, such as purchasing, loading products,
 * opening URLs, recording display, and passing out a PaywallOutput.
 */
package com.dralanex.home.shared.feature.paywall

sealed class PaywallEffect {
    data class Purchase(val productId: String, val withTrial: Boolean) : PaywallEffect()
    data object LoadProducts : PaywallEffect()
    data class OpenUrl(val url: String) : PaywallEffect()
    data object RecordShown : PaywallEffect()
    data object RecordShownAndClose : PaywallEffect()
    data class Output(val output: PaywallOutput) : PaywallEffect()
}
