/*
 * Wires an ExplainerAnimatorFactory for Koin by resolving five bindings from the given scope, plus
 * an image-type lookup map and one property of the bound Interactions, passed in constructor
 * order. Any missing binding makes its scope.get call throw, so construction fails as a whole.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.ImageType
import com.dralanex.solsania.model.playlist.PlaylistWriter
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusReader
import com.dralanex.solsania.view.audio.controller.simple.AudioTrackItemControllerWriter
import com.dralanex.solsania.view.audioAnimation.AudioVisualAnimationFactory
import com.dralanex.solsania.view.explainer.factory.ExplainerAnimatorFactory
import com.dralanex.solsania.view.imageview.factory.SVGImageViewFactory

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ExplainerAnimatorFactoryDefinition : (Scope, DefinitionParameters) -> ExplainerAnimatorFactory {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): ExplainerAnimatorFactory {
        return ExplainerAnimatorFactory(
            scope.get<PlaylistWriter>(),
            scope.get<PlayItemStatusReader>(),
            scope.get<MusicalTimeSource>(),
            scope.get<AudioVisualAnimationFactory>(),
            scope.get<AudioTrackItemControllerWriter>(),
            mapOf(
                ImageType.SVG to scope.get<SVGImageViewFactory>(),
            ),
            scope.get<Interactions>().isPausedStream,
        )
    }
}
