/*
 * Builds a FullscreenVideoAnimatorFactory for Koin from the VideoPlayerFactory and
 * MusicalTimeSource bound in the scope, passed in constructor order; definition parameters are
 * ignored, and either missing binding makes resolution throw.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.view.fullscreen.video.FullscreenVideoAnimatorFactory
import com.dralanex.solsania.view.video.VideoPlayerFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FullscreenVideoAnimatorFactoryDefinition : (Scope, DefinitionParameters) -> FullscreenVideoAnimatorFactory {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): FullscreenVideoAnimatorFactory {
        return FullscreenVideoAnimatorFactory(
            scope.get<VideoPlayerFactory>(),
            scope.get<MusicalTimeSource>(),
        )
    }
}
