/*
 * Restores purchases after configuring the subscription service with the RevenueCat API key from
 * app config; on a premium result, it saves the premium flag and notifies the listener. Unlike
 * EntitlementSubscriptionStatusApi, it does not log in to a user id first.
 */
package com.dralanex.home.shared.feature.subscriptions

import com.dralanex.home.shared.data.api.subscriptions.SubscriptionStatus
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.subscriptions.SubscriptionService
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository

/** Restores purchases and persists premium when the restored entitlement is active. */
class RestorePurchasesUseCaseImpl(
    private val subscriptionService: SubscriptionService,
    private val userInfoRepository: UserInfoRepository,
    private val appConfigRepository: AppConfigRepository,
    private val premiumStatusListener: PremiumStatusListener,
) : RestorePurchasesUseCase {

    override suspend operator fun invoke(): Result<Boolean> {
        // Configuration has to happen before restorePurchases; only the API key is applied here.
        subscriptionService.ensureConfigured(appConfigRepository.revenueCatApiKey.value)

        // A failure is passed through unchanged. A non-premium success returns success(false)
        // without touching stored state, so a restore never clears an existing premium flag.
        return subscriptionService.restorePurchases().fold(
            onSuccess = { entitlement ->
                if (entitlement.isPremium) {
                    // Only true is ever written here, and it is saved before the listener is
                    // notified.
                    userInfoRepository.setIsPremium(isPremium = true)
                    // isTrialEligible is false because only premium entitlements reach this branch,
                    // matching the rule in EntitlementSubscriptionStatusApi.
                    premiumStatusListener.onPremiumStatusChanged(
                        SubscriptionStatus(
                            isPremium = true,
                            isTrial = entitlement.isTrial,
                            isTrialEligible = false,
                            productId = entitlement.productId,
                        ),
                    )
                }
                Result.success(entitlement.isPremium)
            },
            onFailure = { e -> Result.failure(e) },
        )
    }
}
