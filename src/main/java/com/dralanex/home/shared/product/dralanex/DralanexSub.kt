package com.dralanex.home.shared.product.dralanex

/**
 * The machine's standing listeners.
 */
sealed interface DralanexSub {
    /** Auth state changes. */
    data object Auth : DralanexSub

    /** The wait for an auth answer while a host is present and the user is logged out. */
    data object AuthWait : DralanexSub

    /** The debug overlay's feed. */
    data object DebugOverlay : DralanexSub

    /** The navigation debug overlay's feed. */
    data object NavDebugOverlay : DralanexSub

    /** The paywall timer. */
    data object PaywallTimer : DralanexSub

    /** The subscription identity. */
    data object SubscriptionIdentity : DralanexSub

    /** The subscription status, watched while logged in. */
    data object SubscriptionStatus : DralanexSub
}
