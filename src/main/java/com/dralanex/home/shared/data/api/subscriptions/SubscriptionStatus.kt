/*
 * Carries a subscription result and derives display text for the plan and its billing period,
 * always preferring webPlan over productId.
 */
package com.dralanex.home.shared.data.api.subscriptions

data class SubscriptionStatus(
    val isPremium: Boolean,
    val isTrial: Boolean,
    val isTrialEligible: Boolean,
    val productId: String?,
    val webPlan: String? = null,
) {

    val plan: String get() = webPlan ?: productId ?: NOT_AVAILABLE

    val interval: String
        get() {
            // Matching is case-insensitive and ordered, so the yearly rules win. For example,
            // "pro_annual_1m" contains "annual" and yields "12 Months", not "1 Month".
            val value = (webPlan ?: productId)?.lowercase() ?: return NOT_AVAILABLE

            return when {
                value.endsWith("1y") || value.contains("annual") || value.contains("year") ->
                    "12 Months"

                value.endsWith("3m") || value.contains("quarter") ->
                    "3 Months"

                value.endsWith("1m") || value.contains("month") ->
                    "1 Month"

                else -> NOT_AVAILABLE
            }
        }

    companion object {
        const val NOT_AVAILABLE = "NA"
    }

}
