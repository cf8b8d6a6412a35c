package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.feature.subscriptions.RestorePurchasesUseCase
import com.dralanex.home.shared.feature.subscriptions.RestorePurchasesUseCaseImpl
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Koin bindings for the paywall: the subscription use cases, the paywall-lifecycle singletons
 * and the [PaywallViewModel] factory.
 */
fun createPaywallModule() = module {
    // ── Domain / data factories ────────────────────────────────────────────
    factory { GetSubscriptionProductsUseCase(get(), get(), get(), get()) }
    // A factory, so every injection gets a new use case and no state is shared between callers.
    factory<PurchaseSubscriptionUseCase> { PurchaseSubscriptionUseCase(get(), get(), get()) }
    // Bound to the interface type, so callers must ask for RestorePurchasesUseCase and not the
    // implementation.
    factory<RestorePurchasesUseCase> { RestorePurchasesUseCaseImpl(get(), get(), get(), get()) }

    // ── Paywall-lifecycle singletons ───────────────────────────────────────
    single {
        // One instance shared by every caller.
        SubscriptionIdentitySync(get(), get(), get(), get())
    }

    // Single, so one timer trigger and its state are shared by everything that resolves it in this
    // Koin application.
    single {
        PaywallTimerTrigger(
            appLifecycleObserver = get(),
            shouldShowPaywall = get(),
            onboardingStateRepository = get(),
            homeRouter = get(),
            dateTimeProvider = get(),
            paywallLauncher = get(),
            trackOfferAttempt = get(),
            // Resolved on every call, so the current navigation is read rather than a snapshot.
            navigationState = { this.get<AppNavigationViewModel<*, *, *, *>>().navigation },
        )
    }

    // The null callback is replaced by a no-op, so outputs from a view model resolved without one
    // are dropped. Parameters are matched by position: trigger first, then the callback.
    factory { (trigger: PaywallTrigger, onOutput: ((PaywallOutput) -> Unit)?) ->
        PaywallViewModel(
            getSubscriptionProducts = get(),
            purchaseSubscription = get(),
            browserOpener = get(),
            onboardingStateRepository = get(),
            dateTimeProvider = get(),
            trigger = trigger,
            hostInterface = get(),
            onOutput = onOutput ?: {},
            sharedRes = get(),
            brand = get(),
        )
    }
}

/**
 * Creates a fresh [PaywallViewModel] for the given [trigger], passing [trigger] and [onOutput]
 * to the factory definition as parameters.
 */
internal fun Scope.createPaywallViewModel(
    trigger: PaywallTrigger,
    onOutput: (PaywallOutput) -> Unit,
): PaywallViewModel = get { parametersOf(trigger, onOutput) }
