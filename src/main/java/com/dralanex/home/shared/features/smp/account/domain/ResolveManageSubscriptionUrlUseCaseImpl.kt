/*
 * Resolves the manage-subscription URL by first configuring the subscription service with the app
 * config's API key, then asking the service for a URL. If that request fails, the platform default
 * URL is used instead.
 */
package com.dralanex.home.shared.features.smp.account.domain

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionService
import com.dralanex.home.shared.data.repository.subscriptions.defaultManageSubscriptionUrl

class ResolveManageSubscriptionUrlUseCaseImpl(
    private val subscriptionService: SubscriptionService,
    private val appConfigRepository: AppConfigRepository,
) : ResolveManageSubscriptionUrlUseCase {
    override suspend operator fun invoke(): String {
        // This runs on every call, before the URL is requested, and passes the key's current
        // value.
        subscriptionService.ensureConfigured(appConfigRepository.revenueCatApiKey.value)
        // Fall back to the platform default when the service cannot provide a URL
        return subscriptionService.manageSubscriptionUrl().getOrNull()
            ?: defaultManageSubscriptionUrl()
    }
}
