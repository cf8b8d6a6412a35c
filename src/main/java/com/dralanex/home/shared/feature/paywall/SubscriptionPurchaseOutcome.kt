package com.dralanex.home.shared.feature.paywall

/**
 * How a subscription purchase resolved, as a UI-facing domain result.
 */
sealed interface SubscriptionPurchaseOutcome {
    /** The purchase activated the premium entitlement. */
    data object PremiumUnlocked : SubscriptionPurchaseOutcome

    /** The user cancelled the purchase. */
    data object Cancelled : SubscriptionPurchaseOutcome

    /**
     * The purchase did not unlock premium. [message] describes why, if known.
     */
    data class Failed(val message: String?) : SubscriptionPurchaseOutcome
}
