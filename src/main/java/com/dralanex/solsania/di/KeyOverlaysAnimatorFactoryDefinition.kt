/*
 * Builds a KeyOverlaysAnimatorFactory from six dependencies that it resolves by type from a Koin
 * scope. Most of them are reader or source interfaces, plus a feedback-config publisher and a
 * coroutine scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.service.task.TaskFeedbackConfigPublisher
import com.dralanex.solsania.view.hand.video.keyoverlays.KeyOverlaysAnimatorFactory
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object KeyOverlaysAnimatorFactoryDefinition : (Scope, DefinitionParameters) -> KeyOverlaysAnimatorFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): KeyOverlaysAnimatorFactory {
        // Each argument is resolved with its own scope.get call when this definition runs, in the
        // order written. If no definition matches one of the types, the lookup fails and no
        // factory is built.
        return KeyOverlaysAnimatorFactory(
            performanceInterface = scope.get<PerformanceReader>(),
            interactionsInterface = scope.get<InteractionsReader>(),
            taskFeedbackConfigPublisher = scope.get<TaskFeedbackConfigPublisher>(),
            musicalTimeSourceInterface = scope.get<MusicalTimeSource>(),
            playlistReader = scope.get<PlaylistReader>(),
            ioCoroutineScope = scope.get<CoroutineScope>()
        )
    }
}
