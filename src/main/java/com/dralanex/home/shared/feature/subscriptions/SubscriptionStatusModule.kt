/*
 * Builds Koin modules that set up subscription status checking. Both public factories hand two
 * lambdas to one private builder. The builder registers the lambdas' results as singletons for
 * SubscriptionStatusApi and PremiumStatusListener. It then registers a SubscriptionStatusSync that
 * gets those two back from the same container. The factories differ only in which API and listener
 * they supply.
 */
package com.dralanex.home.shared.feature.subscriptions

import com.dralanex.home.shared.data.api.subscriptions.HttpSubscriptionStatusApi
import com.dralanex.home.shared.data.api.subscriptions.DralanexHttpWebSubscriptionApi
import com.dralanex.home.shared.data.api.subscriptions.SubscriptionStatusApi
import com.dralanex.home.shared.di.BACKGROUND_CONTEXT
import kotlinx.coroutines.CoroutineScope
import org.koin.core.scope.Scope
import org.koin.dsl.module
import kotlin.coroutines.CoroutineContext

/**
 * Builds a DralanexSubscriptionStatusApi from an entitlement-based API and an HTTP web API. The
 * listener is a host bridge.
 */
fun createDralanexSubscriptionStatusModule() =
    subscriptionStatusModule(
        api = { scope ->
            DralanexSubscriptionStatusApi(
                entitlementApi =
                    EntitlementSubscriptionStatusApi(
                        subscriptionService = scope.get(),
                        appConfigRepository = scope.get(),
                        userId = scope.get(),
                    ),
                webSubscriptionApi =
                    DralanexHttpWebSubscriptionApi(
                        apiAuthorization = scope.get(),
                        httpClient = scope.get(),
                        appConfigRepository = scope.get(),
                    ),
                appConfigRepository = scope.get(),
                dateTimeProvider = scope.get(),
            )
        },
        listener = { scope ->
            PremiumStatusListener.hostBridge(
                hostInterface = scope.get(),
            )
        },
    )

/**
 * Uses PremiumStatusListener.None, so premium changes reach no listener.
 */
fun createSmpSubscriptionStatusModule() =
    subscriptionStatusModule(
        api = { scope ->
            HttpSubscriptionStatusApi(
                apiAuthorization = scope.get(),
                httpClient = scope.get(),
                appConfigRepository = scope.get(),
            )
        },
        listener = { PremiumStatusListener.None },
    )

/**
 * Each lambda gets the Koin Scope so it can resolve its own dependencies when its definition is
 * first created.
 */
private fun subscriptionStatusModule(
    api: (Scope) -> SubscriptionStatusApi,
    listener: (Scope) -> PremiumStatusListener,
) = module {
    // As a single definition, the api lambda runs once, on the first request, and later gets
    // return the same instance.
    single<SubscriptionStatusApi> {
        api(this)
    }
    single<PremiumStatusListener> {
        listener(this)
    }
    single<SubscriptionStatusSync> {
        // The sync runs its work in a CoroutineScope built from the context registered under
        // BACKGROUND_CONTEXT; as a single, the container holds one such scope.
        SubscriptionStatusSync(
            loginStatus = get(),
            subscriptionStatusApi = get(),
            userInfoRepository = get(),
            hostInterface = get(),
            getSubscriptionProducts = get(),
            premiumStatusListener = get(),
            scope = CoroutineScope(get<CoroutineContext>(BACKGROUND_CONTEXT)),
        )
    }
}
