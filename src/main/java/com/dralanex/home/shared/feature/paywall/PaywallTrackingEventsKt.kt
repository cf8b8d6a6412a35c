/*
 * Converts a PaywallTrigger into its snake_case tracking name; every name is one that
 * PaywallTrrigger.fromHostName accepts, so a round trip yields the same trigger.
 */
@file:JvmName("PaywallTrackingEventsKt")

package com.dralanex.home.shared.feature.paywall

internal fun PaywallTrigger.getTrackingName(): String {
    // The when over the enum is exhaustive, so adding a trigger constant fails compilation until a
    // name is added here.
    return when (this) {
        PaywallTrigger.PremiumTab -> "premium_btn_menu"
        PaywallTrigger.HomePremiumButton -> "premium_btn_dashboard"
        PaywallTrigger.FunnelExit -> "funnel_exit"
        PaywallTrigger.Signup -> "signup"
        PaywallTrigger.Login -> "login"
        PaywallTrigger.Timer -> "timer"
        PaywallTrigger.PremiumContent -> "premium_content"
        PaywallTrigger.Missing -> "missing"
    }
}
