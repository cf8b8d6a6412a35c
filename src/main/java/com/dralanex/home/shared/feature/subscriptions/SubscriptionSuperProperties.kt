/*
 * Turns a subscription status into a tracking event: fromStatus puts premium, trial, plan and
 * interval under fixed keys, and the private constructor passes that map through
 * Event.createSuperProperty to build asMap.
 */
package com.dralanex.home.shared.feature.subscriptions

import com.dralanex.home.shared.data.api.subscriptions.SubscriptionStatus
import com.dralanex.home.shared.services.tracking.Event

/**
 * Subscription super properties built from the server's subscription status.
 */
class SubscriptionSuperProperties private constructor(payload: Map<String, Any>) : Event {

    /**
     * Computed once when the object is built, so every read returns the same map.
     */
    override val asMap: Map<String, Any> = Event.createSuperProperty(payload)

    companion object {
        private const val IS_PREMIUM = "IsPremium"
        private const val IS_TRIAL = "IsTrial"
        private const val PLAN = "Plan"
        private const val INTERVAL = "Interval"

        // The only way to create an instance, because the constructor is private.
        fun fromStatus(status: SubscriptionStatus): SubscriptionSuperProperties =
            SubscriptionSuperProperties(
                mapOf(
                    IS_PREMIUM to status.isPremium,
                    IS_TRIAL to status.isTrial,
                    PLAN to status.plan,
                    INTERVAL to status.interval,
                ),
            )
    }
}
