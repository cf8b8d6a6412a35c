/*
 * Builds the Koin module for the home tab: the two paywall helpers are created fresh on each
 * request, and one HomeTabViewModel instance is shared.
 */
package com.dralanex.home.shared.ui.viewmodel.homeTab

import com.dralanex.home.shared.feature.paywall.PaywallOfferAttemptTracker
import com.dralanex.home.shared.feature.paywall.ShouldShowPaywallUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

fun createHomeTabModule() : Module = module {
    factoryOf(::ShouldShowPaywallUseCase)
    factoryOf(::PaywallOfferAttemptTracker)

    single { HomeTabViewModel(get(), get(), get(), get(), get(), get()) }
}
