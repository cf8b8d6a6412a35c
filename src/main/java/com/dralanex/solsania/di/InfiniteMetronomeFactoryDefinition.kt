/*
 * Creates the InfiniteMetronomeFactory for Koin. It passes in the linear musical time source, the
 * AUDIO_PLAYER audio factory, the task app state service, an interactions reader and the shared
 * coroutine scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.musicaltime.LinearMusicalTimeSource
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateService
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer
import com.dralanex.solsania.view.audio.controller.metronome.infinite.InfiniteMetronomeFactory

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InfiniteMetronomeFactoryDefinition : (Scope, DefinitionParameters) -> InfiniteMetronomeFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InfiniteMetronomeFactory {
        // Unlike the item controller definitions, which ask for TaskAppStateServiceType and
        // Interactions, this one asks for the concrete TaskAppStateService and for
        // InteractionsReader. The scope must therefore be able to resolve those exact types, or
        // resolution fails here.
        return InfiniteMetronomeFactory(
            musicalTimeSource = scope.get<LinearMusicalTimeSource>(),
            audioSampler = scope.get<AudioFactory<AudioPlayer>>(qualifier = Modules.AUDIO_PLAYER),
            taskAppStateService = scope.get<TaskAppStateService>(),
            interactionsReader = scope.get<InteractionsReader>(),
            coroutineScope = scope.get<CoroutineScope>()
        )
    }
}
