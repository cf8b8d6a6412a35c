/*
 * Builds the MetronomeItemController from three streams, one taken from Interactions and two from
 * PlaylistReader, together with the task app state service, both metronome factories and the
 * coroutine scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.view.audio.controller.metronome.MetronomeItemController
import com.dralanex.solsania.view.audio.controller.metronome.countIn.CountInMetronomeFactoryType
import com.dralanex.solsania.view.audio.controller.metronome.infinite.InfiniteMetronomeFactoryType

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MetronomeItemControllerDefinition : (Scope, DefinitionParameters) -> MetronomeItemController {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MetronomeItemController {
        // The factories are requested by their interface types, CountInMetronomeFactoryType and
        // InfiniteMetronomeFactoryType, so the scope must resolve those interfaces. The factory
        // definitions in this package return the concrete classes. PlaylistReader is resolved
        // twice, once for each metronome stream property.
        return MetronomeItemController(
            metronomeStream = scope.get<Interactions>().metronomeStream,
            countInMetronomeStream = scope.get<PlaylistReader>().countInMetronomeStream,
            infiniteMetronomeStream = scope.get<PlaylistReader>().infiniteMetronomeStream,
            taskAppStateService = scope.get<TaskAppStateServiceType>(),
            countInMetronomeFactory = scope.get<CountInMetronomeFactoryType>(),
            infiniteMetronomeFactory = scope.get<InfiniteMetronomeFactoryType>(),
            coroutineScope = scope.get<CoroutineScope>()
        )
    }
}
