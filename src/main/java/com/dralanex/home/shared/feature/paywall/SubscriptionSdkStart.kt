package com.dralanex.home.shared.feature.paywall

/**
 * Chooses when SubscriptionIdentitySync first configures the subscription SDK.
 */
enum class SubscriptionSdkStart {
    /** Configure the SDK as soon as identity observation starts. */
    OnLaunch,
    /** Configure the SDK once a user id is available. */
    OnSignIn,
}
