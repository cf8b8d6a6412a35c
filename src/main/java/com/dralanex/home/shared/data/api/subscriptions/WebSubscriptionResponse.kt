package com.dralanex.home.shared.data.api.subscriptions

import kotlinx.datetime.TimeZone
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * Raw web subscription payload: `{ subscription } | { error }`.
 */
@Serializable
data class WebSubscriptionResponse(
    val error: JsonElement? = null,
    val subscription: WebSubscriptionApiModel? = null,
) {
    /**
     * Error wins: a payload with both an error and a subscription maps to None, as does one with
     * neither.
     */
    fun toDomain(timeZone: TimeZone = TimeZone.currentSystemDefault()): WebSubscription =
        if (error.isTruthy() || subscription == null) WebSubscription.None else subscription.toDomain(timeZone)

    // Any present value counts as an error, except empty, "false" and "0" primitives.
    private fun JsonElement?.isTruthy(): Boolean = when (this) {
        // An explicit "error": null does not suppress the subscription.
        null, JsonNull -> false
        is JsonPrimitive -> content.isNotEmpty() && content != "false" && content != "0"
        else -> true
    }
}
