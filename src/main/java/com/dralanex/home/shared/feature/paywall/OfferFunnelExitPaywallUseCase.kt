/*
 * Shows the paywall on funnel exit only when shouldShowPaywall allows it.
 */
package com.dralanex.home.shared.feature.paywall

class OfferFunnelExitPaywallUseCase(
    private val shouldShowPaywall: ShouldShowPaywallUseCase,
    private val paywallLauncher: PaywallLauncher,
    private val trackOfferAttempt: PaywallOfferAttemptTracker,
) {
    operator fun invoke() {
        if (!shouldShowPaywall()) return

        // Records the attempt, flagged true, before the paywall is launched.
        trackOfferAttempt(PaywallTrigger.FunnelExit, true)
        paywallLauncher.launchPaywall(PaywallTrigger.FunnelExit)
    }
}
