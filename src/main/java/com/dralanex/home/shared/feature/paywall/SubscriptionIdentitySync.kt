package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionService
import com.dralanex.home.shared.feature.subscriptions.SubscriptionUserId
import com.dralanex.home.shared.services.log.Log

/**
 * Keeps the subscription SDK's identity aligned with the signed-in account. The SDK logs in when
 * the user id changes to an identity it isn't already using, and logs out when the user signs out.
 * Failures are logged, never re-thrown.
 */
class SubscriptionIdentitySync(
    private val userId: SubscriptionUserId,
    private val subscriptionService: SubscriptionService,
    private val appConfigRepository: AppConfigRepository,
    private val start: SubscriptionSdkStart,
) {
    suspend fun observe() {
        // With OnSignIn, configuration waits until a non-null user id arrives.
        if (start == SubscriptionSdkStart.OnLaunch) configure()
        // Starts null so a signed-out first emission does not trigger a logout.
        var previous: String? = null
        userId.value.collect { externalUserId ->
            sync(previous = previous, externalUserId = externalUserId)
            previous = externalUserId
        }
    }

    private suspend fun sync(
        previous: String?,
        externalUserId: String?,
    ) {
        val result =
            if (externalUserId != null) {
                // Configure before checking identity, since both calls need a configured SDK.
                configure()
                if (subscriptionService.isIdentifiedAs(externalUserId)) return
                subscriptionService.logIn(externalUserId)
            } else {
                // Log out only after a signed-in id was seen and the SDK was configured.
                if (previous == null || !subscriptionService.isConfigured()) return
                subscriptionService.logOut()
            }
        // Errors are logged, not thrown, so collection keeps going.
        result.exceptionOrNull()?.let(Log::e)
    }

    private fun configure() {
        subscriptionService.ensureConfigured(appConfigRepository.revenueCatApiKey.value)
    }
}
