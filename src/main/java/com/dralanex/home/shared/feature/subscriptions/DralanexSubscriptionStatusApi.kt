package com.dralanex.home.shared.feature.subscriptions

import com.dralanex.home.shared.data.api.subscriptions.SubscriptionStatus
import com.dralanex.home.shared.data.api.subscriptions.SubscriptionStatusApi
import com.dralanex.home.shared.data.api.subscriptions.WebSubscription
import com.dralanex.home.shared.data.api.subscriptions.WebSubscriptionApi
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DralanexSubscriptionStatusApi(
    private val entitlementApi: SubscriptionStatusApi,
    private val webSubscriptionApi: WebSubscriptionApi,
    private val appConfigRepository: AppConfigRepository,
    private val dateTimeProvider: DateTimeProvider,
) : SubscriptionStatusApi {
    override suspend fun getStatus(): SubscriptionStatus = coroutineScope {
        // Query both sources concurrently but never let one source take the
        // other down with it, and capture each outcome explicitly.
        val entitlementStatus =
            async { catchingFailures { entitlementApi.getStatus() } }
        val webSubscription =
            async { catchingFailures { webSubscriptionApi.getWebSubscription() } }

        combine(entitlementStatus.await(), webSubscription.await())
    }

    // Like runCatching, but coroutine cancellation always propagates
    // (structured concurrency and async + await()).
    private inline fun <T> catchingFailures(block: () -> T): Result<T> =
        runCatching(block).also {
            // On the JVM the coroutine CancellationException is this type, so cancellation is
            // rethrown rather than captured as a failed Result.
            if (it.exceptionOrNull() is CancellationException) throw it.exceptionOrNull()!!
        }

    private fun combine(
        entitlementStatus: Result<SubscriptionStatus>,
        webSubscription: Result<WebSubscription?>,
    ): SubscriptionStatus {
        // Both failures are logged even when the other source still grants premium and no
        // exception is rethrown.
        entitlementStatus.exceptionOrNull()?.let { Log.e(it) }
        webSubscription.exceptionOrNull()?.let { Log.e(it) }

        // A failed source degrades to its baseline contribution: no premium
        // from the store, no premium from the web subscription.
        val fromStore = entitlementStatus.getOrNull()
        val fromWeb = webSubscription.getOrNull()

        // The config value is in milliseconds; for example 86_400_000 becomes a one-day grace
        // period.
        val webGracePeriod =
            appConfigRepository.webSubscriptionGracePeriodMillis.value.toDuration(DurationUnit.MILLISECONDS)

        // A missing web subscription, null, counts the same as one that grants nothing.
        val webGrantsPremium =
            fromWeb?.grantsPremiumAt(
                now = dateTimeProvider.now(),
                gracePeriod = webGracePeriod,
            ) == true

        val isPremium =
            (fromStore?.isPremium == true) || webGrantsPremium

        // Fail closed: when no source grants premium, rethrow any failure
        // instead of returning a non-premium result built on incomplete data.
        if (!isPremium) {
            // Store failure is checked first, so when both sources fail the store exception is
            // thrown and the web one is only logged.
            entitlementStatus.getOrThrow()
            webSubscription.getOrThrow()
        }

        // isTrial and productId come only from the store, so they fall back to false and null when
        // it failed.
        return SubscriptionStatus(
            isPremium = isPremium,
            isTrial = fromStore?.isTrial == true,
            isTrialEligible = !isPremium,
            productId = fromStore?.productId,
            webPlan =
                fromWeb?.plan,
        )
    }
}
