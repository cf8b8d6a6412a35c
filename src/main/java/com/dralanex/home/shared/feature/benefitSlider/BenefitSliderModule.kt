/*
 * Registers the benefit slider with Koin: a single clip store built on the injected HttpClient,
 * and a fresh view model per request from an entry point and output callback.
 */
package com.dralanex.home.shared.feature.benefitSlider

import io.ktor.client.HttpClient
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun createBenefitSliderModule(): Module =
    module {
        single { BenefitSliderClipStore(get<HttpClient>()) }
        // Parameters bind by position; a null callback becomes a no-op.
        factory { (entryPoint: BenefitSliderEntryPoint, onOutput: ((BenefitSliderOutput) -> Unit)?) ->
            BenefitSliderViewModel(
                entryPoint = entryPoint,
                onOutput = onOutput ?: {},
                hostInterface = get(),
                sharedRes = get(),
                appConfigRepository = get(),
                clipStore = get(),
            )
        }
    }

fun Scope.createBenefitSliderViewModel(
    entryPoint: BenefitSliderEntryPoint,
    onOutput: (BenefitSliderOutput) -> Unit,
): BenefitSliderViewModel =
    get {
        // Order must match the factory: entry point, then callback.
        parametersOf(entryPoint, onOutput)
    }
