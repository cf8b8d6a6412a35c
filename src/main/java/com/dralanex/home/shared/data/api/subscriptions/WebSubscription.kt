/*
 * Models a web subscription and decides whether it grants premium at a given instant.
 */
package com.dralanex.home.shared.data.api.subscriptions

import kotlin.time.Duration
import kotlin.time.Instant

data class WebSubscription(
    val isLifetime: Boolean,
    val expiresAt: Instant,
    val plan: String?,
) {
    fun grantsPremiumAt(
        now: Instant,
        gracePeriod: Duration,
    ): Boolean = isLifetime || now < (expiresAt + gracePeriod)

    companion object {
        // Not lifetime and expired at the distant past, so ordinary grace periods never make it
        // grant premium.
        val None = WebSubscription(isLifetime = false, expiresAt = Instant.DISTANT_PAST, plan = null)
    }
}
