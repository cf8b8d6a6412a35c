package com.dralanex.home.shared.feature.paywall

/**
 * Sealed, so exhaustive matches must cover both Unlock and StartTrial.
 */
sealed interface PaywallCta {
    /** Plain purchase CTA — no trial. */
    data object Unlock : PaywallCta

    /** Trial offer CTA. */
    data class StartTrial(val days: Int) : PaywallCta
}
