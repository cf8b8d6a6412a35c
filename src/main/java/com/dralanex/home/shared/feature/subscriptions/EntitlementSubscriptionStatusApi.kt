package com.dralanex.home.shared.feature.subscriptions

import com.dralanex.home.shared.data.api.subscriptions.SubscriptionStatus
import com.dralanex.home.shared.data.api.subscriptions.SubscriptionStatusApi
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionService

/**
 * Subscription status provider backed by RevenueCat entitlement resolution.
 */
class EntitlementSubscriptionStatusApi(
    private val subscriptionService: SubscriptionService,
    private val appConfigRepository: AppConfigRepository,
    private val userId: SubscriptionUserId,
) : SubscriptionStatusApi {

    override suspend fun getStatus(): SubscriptionStatus {
        // Must run before the fetch so the entitlement answered is userId's, not the anonymous
        // user's.
        subscriptionService.requireIdentified(userId, appConfigRepository)
        val s = subscriptionService.fetchEntitlementStatus().getOrThrow()
        // isTrialEligible is simply the negation of isPremium, so a never-subscribed user also reports
        // expired.
        return SubscriptionStatus(
            isPremium = s.isPremium,
            isTrial = s.isTrial,
            isTrialEligible = !s.isPremium,
            productId = s.productId,
        )
    }
}
