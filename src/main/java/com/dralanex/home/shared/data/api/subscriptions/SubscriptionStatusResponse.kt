/*
 * Wraps an optional subscription status under the serialized "data" field, defaulting to null.
 */
package com.dralanex.home.shared.data.api.subscriptions

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionStatusResponse(
    val data: SubscriptionStatusApiModel? = null,
)
