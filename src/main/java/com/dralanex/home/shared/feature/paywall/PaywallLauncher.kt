package com.dralanex.home.shared.feature.paywall

/**
 * Entry point for asking that the paywall be shown for a given [PaywallTrigger].
 */
fun interface PaywallLauncher {
    /**
     * Fire-and-forget: returns nothing, so callers receive no purchase outcome here.
     */
    fun launchPaywall(trigger: PaywallTrigger)
}
