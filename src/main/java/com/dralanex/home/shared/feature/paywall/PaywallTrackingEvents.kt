/*
 * Builds the analytics payloads for the paywall: the offers page being shown or attempted,
 * checkout started, completed or cancelled, and products failing to load. Each subclass computes
 * its asMap once, in its initializer, by passing a Key string and a payload map to
 * Event.createEvent, or to Event.createSuperProperty for subscription properties. The private Key
 * and Payload enums hold the strings that are actually sent. The companion holds shared constants
 * and helpers that turn a SubscriptionProduct into plan, interval and trial fields, and triggers
 * are rendered with getTrackingName.
 */
package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.data.repository.subscriptions.BillingPeriodUnit
import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionProduct
import com.dralanex.home.shared.services.tracking.Event

internal sealed class PaywallTrackingEvents : Event {

    /**
     * Event names as sent; the constructor string, not the enum constant name, is what reaches the
     * payload.
     */
    private enum class Key(val string: String) {
        VisitedOffersPage("VisitedOffersPage"),
        CheckoutInitiated("CheckoutInitiated"),
        CheckoutCompleted("CheckoutCompleted"),
        CheckoutCancelled("CheckoutCancelled"),
        SubscriptionProductsLoadFailed("SubscriptionProductsLoadFailed"),
        /**
         * Unlike the other keys, this sent name contains spaces, so it differs from the constant
         * name.
         */
        TriedToShowOffersPage("Tried To Show Offers Page"),
    }

    /**
     * Payload field names; from YearlyPlan onward the sent strings are spaced labels that differ
     * from the constant names.
     */
    private enum class Payload(val string: String) {
        Plan("Plan"),
        Page("Page"),
        Trigger("Trigger"),
        TriggeredAfter("TriggeredAfter"),
        Interval("Interval"),
        WithTrial("WithTrial"),
        TrialDuration("TrialDuration"),
        CancellationReason("CancellationReason"),
        RootCause("RootCause"),
        IsPremium("IsPremium"),
        IsTrial("IsTrial"),
        YearlyPlan("Yearly Plan"),
        ThreeMonthPlan("Three Month Plan"),
        MonthlyPlan("Monthly Plan"),
        EventTriggered("Event Trigger Source"),
        ActiveFunnel("Funnel Is Active"),
        SubscriptionStatusAvailable("Subscription Status Is Available"),
        SubscribedUser("User Is Subscribed"),
        LoginTokenAvailable("Has Login Token"),
        LessThan24H("Less Than 24 Hours"),
        VisitTriggeredAfter("Visit Triggered After"),
    }

    class CheckoutInitiated(product: SubscriptionProduct, trigger: PaywallTrigger) :
        PaywallTrackingEvents() {
        /**
         * Initialized eagerly, so the product and trigger are read once at construction; later
         * changes to them do not alter the event.
         */
        override val asMap: Map<String, Any> =
            Event.createEvent(
                eventIdentifier = Key.CheckoutInitiated.string,
                payload = checkoutDetails(product = product, trigger = trigger),
            )
    }

    /**
     * The reason string is sent unchanged, and the page is always the fixed PAGE constant.
     */
    class CheckoutCancelled(trigger: PaywallTrigger, reason: String) : PaywallTrackingEvents() {
        override val asMap: Map<String, Any> =
            Event.createEvent(
                eventIdentifier = Key.CheckoutCancelled.string,
                payload =
                    mapOf(
                        Payload.Page.string to PAGE,
                        Payload.TriggeredAfter.string to trigger.getTrackingName(),
                        Payload.CancellationReason.string to reason,
                    ),
            )
    }

    /**
     * IsPremium is hard-coded to true. IsTrial is true whenever freeTrialDays is non-null,
     * including a value of 0.
     */
    class SubscriptionSuperProperties(product: SubscriptionProduct) : PaywallTrackingEvents() {
        override val asMap: Map<String, Any> =
            Event.createSuperProperty(
                payload =
                    mapOf(
                        Payload.IsPremium.string to true,
                        Payload.IsTrial.string to (product.freeTrialDays != null),
                        Payload.Plan.string to product.id,
                        Payload.Interval.string to getIntervalString(product),
                    ),
            )
    }

    /**
     * Each plan price comes from the first product whose billingPeriodMonths equals 12, 3 or 1. A
     * missing length yields "NA", and when two products share a length only the first one is
     * reported.
     */
    class VisitedOffersPage(products: List<SubscriptionProduct>, trigger: PaywallTrigger) :
        PaywallTrackingEvents() {
        override val asMap: Map<String, Any> =
            Event.createEvent(
                eventIdentifier = Key.VisitedOffersPage.string,
                payload =
                    mapOf(
                        Payload.Trigger.string to trigger.getTrackingName(),
                        Payload.YearlyPlan.string to products.priceForMonths(12),
                        Payload.ThreeMonthPlan.string to products.priceForMonths(3),
                        Payload.MonthlyPlan.string to products.priceForMonths(1),
                    ),
            )
    }

    /**
     * Shares checkoutDetails with CheckoutInitiated, so the started and completed events carry
     * identical fields for the same product and trigger.
     */
    class CheckoutCompleted(product: SubscriptionProduct, trigger: PaywallTrigger) :
        PaywallTrackingEvents() {
        override val asMap: Map<String, Any> =
            Event.createEvent(
                eventIdentifier = Key.CheckoutCompleted.string,
                payload = checkoutDetails(product = product, trigger = trigger),
            )
    }

    /**
     * Takes no input; both payload values are fixed companion constants.
     */
    class SubscriptionProductsLoadFailed : PaywallTrackingEvents() {
        override val asMap: Map<String, Any> =
            Event.createEvent(
                eventIdentifier = Key.SubscriptionProductsLoadFailed.string,
                payload =
                    mapOf(
                        Payload.Page.string to PAGE,
                        Payload.RootCause.string to REASON,
                    ),
            )
    }

    /**
     * The flags are recorded exactly as passed. The trigger source field is always
     * NAVIGATOR_TRIGGER_SOURCE, whatever the trigger is.
     */
    class TriedToShowOffersPage(
        trigger: PaywallTrigger,
        isFunnelActive: Boolean,
        subscriptionStatusResolved: Boolean,
        isSubscribed: Boolean,
        isLoggedIn: Boolean,
        lessThan24Hours: Boolean,
    ) : PaywallTrackingEvents() {
        override val asMap: Map<String, Any> =
            Event.createEvent(
                eventIdentifier = Key.TriedToShowOffersPage.string,
                payload =
                    mapOf(
                        Payload.EventTriggered.string to NAVIGATOR_TRIGGER_SOURCE,
                        Payload.ActiveFunnel.string to isFunnelActive,
                        Payload.SubscriptionStatusAvailable.string to subscriptionStatusResolved,
                        Payload.SubscribedUser.string to isSubscribed,
                        Payload.LoginTokenAvailable.string to isLoggedIn,
                        Payload.LessThan24H.string to lessThan24Hours,
                        Payload.VisitTriggeredAfter.string to trigger.getTrackingName(),
                    ),
            )
    }

    private companion object {
        const val PAGE = "Combined Checkout Page"

        const val REASON = "Could not load subscription products"

        const val NAVIGATOR_TRIGGER_SOURCE = "Navigator"

        /**
         * TrialDuration falls back to 0 when freeTrialDays is null. WithTrial uses a null check,
         * so a product with freeTrialDays = 0 reports WithTrial true with a duration of 0.
         */
        fun checkoutDetails(
            product: SubscriptionProduct,
            trigger: PaywallTrigger,
        ): Map<String, Any> = mapOf(
            PaywallTrackingEvents.Payload.Page.string to PAGE,
            PaywallTrackingEvents.Payload.Plan.string to product.id,
            PaywallTrackingEvents.Payload.TriggeredAfter.string to trigger.getTrackingName(),
            PaywallTrackingEvents.Payload.Interval.string to getIntervalString(product),
            PaywallTrackingEvents.Payload.WithTrial.string to (product.freeTrialDays != null),
            PaywallTrackingEvents.Payload.TrialDuration.string to (product.freeTrialDays ?: 0),
        )

        /**
         * billingPeriodMonths wins when it is set, so 1 gives "1 Month" and 3 gives "3 Months".
         * Otherwise billingPeriod is used only for DAY or WEEK units, so value 7 with DAY gives "7
         * Days". Any other unit returns null from the let, which falls through to "NA", as does
         * the case where both fields are null.
         */
        fun getIntervalString(product: SubscriptionProduct): String = product.billingPeriodMonths?.let { months ->
            "$months ${if (months == 1) "Month" else "Months"}"
        }
            ?: product.billingPeriod?.let { period ->
                val unit = when (period.unit) {
                    BillingPeriodUnit.DAY -> if (period.value == 1) "Day" else "Days"
                    BillingPeriodUnit.WEEK -> if (period.value == 1) "Week" else "Weeks"
                    else -> return@let null
                }
                "${period.value} $unit"
            }
            ?: "NA"

        /**
         * Matches on billingPeriodMonths only, so a product described solely by a day or week
         * billingPeriod never matches.
         */
        fun List<SubscriptionProduct>.priceForMonths(months: Int): String = firstOrNull { it.billingPeriodMonths == months }?.localizedPrice ?: "NA"
    }
}
