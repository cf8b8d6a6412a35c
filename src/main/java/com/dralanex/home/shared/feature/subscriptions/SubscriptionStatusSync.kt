package com.dralanex.home.shared.feature.subscriptions

import com.dralanex.home.shared.data.api.subscriptions.SubscriptionStatus
import com.dralanex.home.shared.data.api.subscriptions.SubscriptionStatusApi
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.feature.paywall.GetSubscriptionProductsUseCase
import com.dralanex.home.shared.navigation.commonApp.auth.LoginStatus
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.services.log.Log
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Pulls the server's subscription status whenever the user is logged in and mirrors it into
 * [UserInfoRepository], the subscription super properties and [PremiumStatusListener].
 *
 * A failed fetch applies nothing, so the previously stored status stays in place.
 */
class SubscriptionStatusSync(
    private val loginStatus: LoginStatus,
    private val subscriptionStatusApi: SubscriptionStatusApi,
    private val userInfoRepository: UserInfoRepository,
    private val hostInterface: HostInterface,
    private val getSubscriptionProducts: GetSubscriptionProductsUseCase,
    private val premiumStatusListener: PremiumStatusListener,
    private val scope: CoroutineScope,
) {

    suspend fun observe() {
        // Each emitted true triggers a refresh; a false emission does nothing, so the last applied
        // status stays stored after logout.
        loginStatus.isLoggedIn.collect { isLoggedIn ->
            if (isLoggedIn) refresh()
        }
    }

    /**
     * Fetches the authoritative status and applies it, then refreshes the store trial eligibility
     * in the background.
     * @return the status that was applied, or null if logged out or the call did not succeed
     */
    suspend fun refresh(): SubscriptionStatus? {
        // Rechecked here because refresh is also called directly, and login may have ended since
        // the flow emitted.
        if (!loginStatus.isLoggedIn.value) return null

        // The second also is not null-safe, so trial eligibility is refreshed even when the fetch
        // failed; it runs in scope and the caller does not wait for it.
        return fetchStatus()
            ?.also(::apply)
            .also { scope.launch { refreshStoreTrialEligibility() } }
    }

    private suspend fun fetchStatus(): SubscriptionStatus? =
        fetchStatusOnce() ?: run {
            // Retry once after a short delay.
            delay(STATUS_RETRY_DELAY)
            // At most two attempts in all; a second failure yields null and nothing is applied.
            fetchStatusOnce()
        }

    private suspend fun fetchStatusOnce(): SubscriptionStatus? =
        runCatching { subscriptionStatusApi.getStatus() }
            .onFailure {
                // runCatching also catches cancellation, so it is rethrown to let cancelling the
                // coroutine stop the fetch instead of being logged as an error.
                if (it is CancellationException) throw it
                Log.e(it)
            }
            .getOrNull()

    private fun apply(status: SubscriptionStatus) {
        userInfoRepository.setIsPremium(status.isPremium)
        userInfoRepository.setIsTrial(status.isTrial)
        track(SubscriptionSuperProperties.fromStatus(status))
        premiumStatusListener.onPremiumStatusChanged(status)
    }

    private suspend fun refreshStoreTrialEligibility() {
        getSubscriptionProducts()
            .onSuccess { products ->
                userInfoRepository.setIsTrialEligible(products.any { it.freeTrialDays != null })
            }
            .onFailure { Log.e(it) }
    }

    private fun track(event: SubscriptionSuperProperties) {
        hostInterface.trackEvent(event.asMap, false)
    }

    private companion object {
        /** Delay between the two status-fetch attempts. */
        val STATUS_RETRY_DELAY: Duration = 1.toDuration(DurationUnit.SECONDS)
    }
}
