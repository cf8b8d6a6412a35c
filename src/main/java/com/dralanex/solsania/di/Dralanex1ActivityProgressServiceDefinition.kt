/*
 * Builds the progress service for Koin by wiring it to streams and a callback taken from other
 * resolved objects, rather than to those objects themselves. It takes the activity progress
 * callback from Dralanex1Interface, the evaluated-expectations stream from PerformanceReader, and
 * the tempo and metronome streams from Interactions.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.app.Dralanex1Interface
import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.service.activity.progress.Dralanex1ActivityProgressService
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object Dralanex1ActivityProgressServiceDefinition : Function2<Scope, DefinitionParameters, Dralanex1ActivityProgressService> {

    /**
     * Interactions is resolved twice, once per stream. tempoStream is passed as beatProgression
     * and metronomeStream as volumeProgression, so renaming either parameter must keep that
     * pairing. The task app state service and the coroutine scope are passed as whole objects.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): Dralanex1ActivityProgressService =
        Dralanex1ActivityProgressService(
            activityScore = scope.get<Dralanex1Interface>().activityProgressCallback,
            evaluatedExpectations = scope.get<PerformanceReader>().evaluatedExpectationsStream,
            beatProgression = scope.get<Interactions>().tempoStream,
            volumeProgression = scope.get<Interactions>().metronomeStream,
            taskAppStateServiceType = scope.get<TaskAppStateServiceType>(),
            coroutineScope = scope.get<CoroutineScope>(),
        )
}
