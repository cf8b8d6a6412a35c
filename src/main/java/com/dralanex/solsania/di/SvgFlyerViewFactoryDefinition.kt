/*
 * Builds the SvgFlyerViewFactory for Koin. It gathers the image cache, musical time source,
 * interaction reader and writer, service types, system timing, a value for its scope parameter and
 * the Android context from the resolving scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.flyer.svg.SvgFlyerViewFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SvgFlyerViewFactoryDefinition : (Scope, DefinitionParameters) -> SvgFlyerViewFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SvgFlyerViewFactory {
        // The scope argument is a value resolved from Koin, not the Koin Scope passed to invoke.
        // appContext is the only argument that does not go through get().
        return SvgFlyerViewFactory(
            svgImageCache = scope.get(),
            musicalTimeSource = scope.get(),
            interactionsReader = scope.get(),
            interactionsWriter = scope.get(),
            mirgaTrackingServiceType = scope.get(),
            appStateServiceType = scope.get(),
            systemTiming = scope.get(),
            appContext = scope.androidContext(),
            scope = scope.get(),
        )
    }
}
