/*
 * Builds a HandVideoAnimatorFactory from dependencies resolved by type in a Koin scope. Its shape,
 * a function of (Scope, DefinitionParameters), matches the lambda Koin takes for a definition.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.view.hand.video.HandVideoAnimatorFactory
import com.dralanex.solsania.view.video.VideoPlayerFactory
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HandVideoAnimatorFactoryDefinition : (Scope, DefinitionParameters) -> HandVideoAnimatorFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HandVideoAnimatorFactory {
        // Only the drag-start stream of the Interactions object is handed over, so the factory
        // sees drag starts and no other interactions.
        return HandVideoAnimatorFactory(
            videoPlayerFactory = scope.get<VideoPlayerFactory>(),
            initialInteractionStream = scope.get<Interactions>().dragStartedStream,
            ioCoroutineScope = scope.get<CoroutineScope>()
        )
    }
}
