package com.dralanex.home.shared.data.repository.subscriptions

import com.dralanex.home.shared.data.repository.appConfig.DebugModeProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Returns the Koin module that provides subscription bindings. The fake
 * ([DebugSubscriptionStore]) is always created; the runtime dispatcher only uses it when
 * [DebugModeProvider] reports a debug build and the override is enabled.
 * [SerializedIdentitySubscriptionService] wraps the dispatcher.
 */
fun createSubscriptionsModule(): Module = module {
    // Single, so the toggle and the dispatcher share this one instance.
    single<SubscriptionStoreDebugOverride> { InMemorySubscriptionStoreDebugOverride() }

    // isDebug is read once here to build the delegate, while the dispatcher reads it again per
    // call.
    single<SubscriptionService> {
        SerializedIdentitySubscriptionService(
            SubscriptionServiceWithDebugOverride(
                delegate = createSubscriptionService(get<DebugModeProvider>().isDebug.value),
                debugStore = DebugSubscriptionStore(),
                override = get(),
                debugModeProvider = get(),
            ),
        )
    }
}
