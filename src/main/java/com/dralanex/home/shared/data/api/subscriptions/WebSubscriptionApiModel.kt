package com.dralanex.home.shared.data.api.subscriptions

import kotlinx.datetime.TimeZone
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class WebSubscriptionApiModel(
    @SerialName("next_period")
    val nextPeriod: JsonPrimitive? = null,
    @SerialName("is_lifetime")
    val isLifetime: JsonPrimitive? = null,
    val plan: String? = null
) {
    fun toDomain(timeZone: TimeZone = TimeZone.currentSystemDefault()): WebSubscription {
        // Only text exactly "true" counts, so JSON true and the string "true" match, while "TRUE"
        // or 1 read as false.
        val lifetime = isLifetime?.content == "true"
        // A missing plan becomes LIFETIME_PLAN only for lifetime subscriptions; otherwise it stays
        // null.
        return WebSubscription(
            isLifetime = lifetime,
            expiresAt = nextPeriod.toLegacyExpiry(timeZone),
            plan = plan ?: if (lifetime) LIFETIME_PLAN else null
        )
    }

    private companion object {
        // Plan name used for lifetime subscriptions that come without a plan
        const val LIFETIME_PLAN = "lifetime_plan"
    }
}
