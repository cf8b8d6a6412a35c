/*
 * Observes paywall updates after they are applied and reports the matching tracking event to the
 * host. afterUpdate dispatches on the action that caused the update and, where needed, compares
 * input and output state. It then builds a PaywallTrackingEvents value, which track sends as a map
 * through hostInterface.trackEvent. The trigger supplied at construction is attached to every
 * event that carries one.
 */
package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.platform.Interceptor
import com.dralanex.home.shared.services.host.HostInterface

internal class PaywallTrackingInterceptor(
    private val hostInterface: HostInterface,
    private val trigger: PaywallTrigger,
) : Interceptor<PaywallState, PaywallAction, PaywallEffect> {

    override fun afterUpdate(
        inputState: PaywallState,
        outputState: PaywallState,
        inputAction: PaywallAction,
        outputEffects: List<PaywallEffect>,
    ) {
        when (inputAction) {
            is PaywallAction.ProductsLoaded -> {
                // Reads products from outputState, meaning the list after the loaded action has
                // been applied.
                track(PaywallTrackingEvents.VisitedOffersPage(outputState.products, trigger))
            }

            PaywallAction.ProductsLoadFailed -> {
                track(PaywallTrackingEvents.SubscriptionProductsLoadFailed())
            }

            PaywallAction.PurchaseTapped -> {
                // Logs only when this action flipped isPurchasing from false to true, so taps
                // during a purchase already in progress emit no duplicate. Nothing is logged if no
                // product is selected.
                if (outputState.isPurchasing && !inputState.isPurchasing) {
                    outputState.selectedProduct?.let { product ->
                        track(PaywallTrackingEvents.CheckoutInitiated(product, trigger))
                    }
                }
            }

            is PaywallAction.PurchaseFinished -> {
                when (val outcome = inputAction.outcome) {
                    SubscriptionPurchaseOutcome.PremiumUnlocked -> {
                        // Reads the product from inputState, as it was before the outcome was
                        // applied. Both events are sent only if that product is non-null, and the
                        // completion is sent before the super properties.
                        inputState.selectedProduct?.let { product ->
                            track(PaywallTrackingEvents.CheckoutCompleted(product, trigger))
                            track(PaywallTrackingEvents.SubscriptionSuperProperties(product))
                        }
                    }

                    // User cancellation and failure are both reported as CheckoutCancelled and are
                    // told apart only by the reason. A Failed outcome with a null message uses
                    // PURCHASE_FAILED.
                    SubscriptionPurchaseOutcome.Cancelled ->
                        track(
                            PaywallTrackingEvents.CheckoutCancelled(
                                trigger = trigger,
                                reason = USER_CANCELLED,
                            ),
                        )

                    is SubscriptionPurchaseOutcome.Failed ->
                        track(
                            PaywallTrackingEvents.CheckoutCancelled(
                                trigger = trigger,
                                reason = outcome.message ?: PURCHASE_FAILED,
                            ),
                        )
                }
            }

            else -> Unit
        }
    }

    private fun track(event: PaywallTrackingEvents) {
        hostInterface.trackEvent(event.asMap, false)
    }

    private companion object {
        const val USER_CANCELLED = "User cancelled"
        const val PURCHASE_FAILED = "Purchase failed"
    }
}
