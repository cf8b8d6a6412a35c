/*
 * Closed set of singleton subscription tags: SmpState.subs always includes each one except
 * SubscriptionStatus, which it adds only while logged in.
 */
package com.dralanex.home.shared.product.smp

/**
 * The subscriptions this root asks for.
 */
sealed interface SmpSub {
    data object Auth : SmpSub

    data object NavDebugOverlay : SmpSub

    data object DebugOverlay : SmpSub

    data object OAuthFlow : SmpSub

    data object SubscriptionIdentity : SmpSub

    data object PaywallTimer : SmpSub

    data object SubscriptionStatus : SmpSub
}
