package com.dralanex.home.shared.data.api.subscriptions

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty JSON object decodes to a non-premium, non-trial,
 * trial-eligible status with no product.
 */
@Serializable
data class SubscriptionStatusApiModel(
    val state: String? = null,
    val isPremium: Boolean = false,
    val productId: String? = null,
    val isTrial: Boolean = false,
) {
    fun toDomain() =
        SubscriptionStatus(
            isPremium = isPremium,
            isTrial = isTrial,
            isTrialEligible = state.isTrialEligible(),
            productId = productId,
        )

    private companion object {
        const val STATE_NONE = "none"

        // Eligible for the free trial only when the state is missing, blank or "none";
        // any other state is treated as not eligible.
        fun String?.isTrialEligible(): Boolean = isNullOrBlank() || this.equals(STATE_NONE, ignoreCase = true)
    }
}
