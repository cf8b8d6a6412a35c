/*
 * Builds a MediaManager from a Koin scope, giving it the scope's SVGImageCache as its only
 * element.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.media.preloader.MediaManager
import com.dralanex.solsania.view.flyer.svg.media.SVGImageCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaManagerDefinition : (Scope, DefinitionParameters) -> MediaManager {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaManager {
        // The list always has exactly one entry, the SVGImageCache resolved from this scope.
        return MediaManager(
            listOf(scope.get<SVGImageCache>())
        )
    }
}
