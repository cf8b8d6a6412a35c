/*
 * Creates the SVGImageCache for Koin from one dependency resolved by type, followed by the Android
 * context.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.flyer.svg.media.SVGImageCache
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SVGImageCacheDefinition : (Scope, DefinitionParameters) -> SVGImageCache {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SVGImageCache {
        // The arguments are positional, so their order must match the SVGImageCache constructor.
        return SVGImageCache(scope.get(), scope.androidContext())
    }
}
