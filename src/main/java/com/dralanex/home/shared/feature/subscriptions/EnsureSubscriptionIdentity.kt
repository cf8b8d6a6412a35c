package com.dralanex.home.shared.feature.subscriptions

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionService

/**
 * Ensure the native RevenueCat SDK is configured and logged in to the provider's configured [userId]
 * before this provider reads any subscription state.
 *
 *  1. [ensureConfigured] with the RevenueCat API key from [appConfigRepository].
 *  2. Log in only when RevenueCat is not already identified as the user id.
 *
 * Returns `false` when no user id is available yet, `true` once RevenueCat is on [userId]'s identity.
 */
suspend fun SubscriptionService.ensureIdentified(
    userId: SubscriptionUserId,
    appConfigRepository: AppConfigRepository,
): Boolean {
    // Configuration runs before the user id check, so the SDK is set up even when this returns
    // false.
    ensureConfigured(appConfigRepository.revenueCatApiKey.value)

    // This local shadows the parameter. A null id means no user is available yet, so login is
    // skipped and false is returned.
    val userId: String = userId.value.value ?: return false

    // Login is skipped when the SDK already holds this id. A failed login throws instead of
    // returning false.
    if (!isIdentifiedAs(userId)) logIn(userId).getOrThrow()
    return true
}

/**
 * A RevenueCat read that needs the server (entitlement) to be answered *about the right user*.
 *
 * Points the SDK at [userId] before reading and fails when no user id is available.
 */
suspend fun SubscriptionService.requireIdentified(
    userId: SubscriptionUserId,
    appConfigRepository: AppConfigRepository,
) {
    // Throws IllegalStateException when no user id is available.
    check(ensureIdentified(userId, appConfigRepository)) {
        "RevenueCat has no user to answer for; refusing to read the anonymous one"
    }
}
