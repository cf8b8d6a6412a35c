/*
 * Builds a VideoExoPlayerFactory from the DataProvider and CoroutineScope resolved from a Koin
 * scope, together with a HandVideoScaleModel that is made here.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.view.hand.video.HandVideoScaleModel
import com.dralanex.solsania.view.video.exoplayer.VideoExoPlayerFactory
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object VideoExoPlayerFactoryDefinition : (Scope, DefinitionParameters) -> VideoExoPlayerFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VideoExoPlayerFactory {
        // HandVideoScaleModel is constructed directly rather than resolved from the scope. Each
        // factory built by this definition therefore gets its own new scale model.
        return VideoExoPlayerFactory(
            dataProvider = scope.get<DataProvider>(),
            videoScaleModel = HandVideoScaleModel(),
            ioCoroutineScope = scope.get<CoroutineScope>()
        )
    }
}
