/*
 * Runs a subscription purchase for one product and turns the service's result into a UI-facing
 * outcome. Any exception other than cancellation becomes a failed result carrying the exception
 * message. A completed purchase counts as a success only if the "premium" entitlement is active.
 * Only on that success does it mark the user premium in the repository and then notify the premium
 * status listener.
 */
package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.data.api.subscriptions.SubscriptionStatus
import com.dralanex.home.shared.data.repository.subscriptions.PurchaseResult
import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionService
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.feature.subscriptions.PremiumStatusListener

import java.util.concurrent.CancellationException

class PurchaseSubscriptionUseCase(
    private val subscriptionService: SubscriptionService,
    private val userInfoRepository: UserInfoRepository,
    private val premiumStatusListener: PremiumStatusListener,
) {
    suspend operator fun invoke(
        productId: String,
        withTrial: Boolean = false,
    ): SubscriptionPurchaseOutcome {
        val result =
            try {
                subscriptionService.purchase(productId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // An exception without a message gives Failed(null).
                PurchaseResult.Failed(reason = e.message)
            }

        val outcome: SubscriptionPurchaseOutcome =
            when (result) {
                is PurchaseResult.Purchased ->
                    if ("premium" in result.activeEntitlementIds) {
                        SubscriptionPurchaseOutcome.PremiumUnlocked
                    } else {
                        SubscriptionPurchaseOutcome.Failed(
                            "Purchase succeeded but the 'premium' entitlement is " +
                                "not active — check the RevenueCat product configuration",
                        )
                    }
                PurchaseResult.Cancelled -> SubscriptionPurchaseOutcome.Cancelled
                is PurchaseResult.Failed -> SubscriptionPurchaseOutcome.Failed(result.reason)
            }
        // Cancelled and failed outcomes leave the stored premium state and the listener untouched.
        if (outcome is SubscriptionPurchaseOutcome.PremiumUnlocked) {
            userInfoRepository.setIsPremium(true)
            // The trial flag is the caller's withTrial argument as given; the purchase result is
            // not checked for it.
            premiumStatusListener.onPremiumStatusChanged(
                SubscriptionStatus(
                    true,
                    withTrial,
                    false,
                    productId,
                ),
            )
        }
        return outcome
    }
}
