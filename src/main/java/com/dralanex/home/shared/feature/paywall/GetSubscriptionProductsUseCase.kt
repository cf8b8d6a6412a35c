/*
 * Fetches the subscription products for the paywall as a Result. It identifies the user with the
 * service first, then passes the fetched products through plans. Any exception from either step
 * becomes a failure.
 */
package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionProduct
import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionService
import com.dralanex.home.shared.feature.subscriptions.SubscriptionUserId
import com.dralanex.home.shared.feature.subscriptions.ensureIdentified

class GetSubscriptionProductsUseCase(
    private val subscriptionService: SubscriptionService,
    private val appConfigRepository: AppConfigRepository,
    private val userId: SubscriptionUserId,
    private val plans: PaywallPlans,
) {
    suspend operator fun invoke(): Result<List<SubscriptionProduct>> = runCatching {
        // Runs before the fetch, so products are requested only after identification.
        subscriptionService.ensureIdentified(userId, appConfigRepository)
        plans(subscriptionService.fetchProducts())
    }
}
