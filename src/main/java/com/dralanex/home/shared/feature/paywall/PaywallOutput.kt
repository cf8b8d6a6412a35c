package com.dralanex.home.shared.feature.paywall

/**
 * Output the paywall emits to the presenting surface through the injected output callback.
 */
sealed interface PaywallOutput {
    /**
     * These carry no data, so equality depends only on the type.
     */
    data object Closed : PaywallOutput
    data object Purchased : PaywallOutput

    /**
     * Requests that the paywall be presented for the given [trigger].
     */
    data class ShowRequested(val trigger: PaywallTrigger) : PaywallOutput
}
