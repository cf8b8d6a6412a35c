/*
 * Declares a single-method callback for subscription status changes, with a no-op instance and a
 * host bridge that passes along isPremium, isTrial, plan and interval, but not productId or trial
 * eligibility.
 */
package com.dralanex.home.shared.feature.subscriptions

import com.dralanex.home.shared.data.api.subscriptions.SubscriptionStatus
import com.dralanex.home.shared.services.host.HostInterface

fun interface PremiumStatusListener {
    fun onPremiumStatusChanged(status: SubscriptionStatus)

    companion object {
        // Listener that ignores every change, for callers that need no notification.
        val None = PremiumStatusListener { }

        /**
         * Forwards premium status changes to the host.
         */
        fun hostBridge(hostInterface: HostInterface) = PremiumStatusListener { status ->
            hostInterface.onPremiumStatusChanged(
                isPremium = status.isPremium,
                isTrial = status.isTrial,
                plan = status.plan,
                interval = status.interval,
            )
        }
    }
}
