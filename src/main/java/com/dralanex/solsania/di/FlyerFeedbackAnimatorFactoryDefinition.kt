/*
 * Creates a FlyerFeedbackAnimatorFactory from musical time, the interactions reader, the task
 * feedback config publisher, performance data and a coroutine scope, all pulled from the Koin
 * scope it is handed.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.service.task.TaskFeedbackConfigPublisher
import com.dralanex.solsania.view.flyer.FlyerFeedbackAnimatorFactory

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FlyerFeedbackAnimatorFactoryDefinition :
    Function2<Scope, DefinitionParameters, FlyerFeedbackAnimatorFactory> {
    /**
     * The return type is inferred from the constructor call; the five lookups run in the order
     * written, and the CoroutineScope passed on is the one the Koin scope holds.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ) = FlyerFeedbackAnimatorFactory(
        musicalTimeSource = scope.get<MusicalTimeSource>(),
        interactionsReader = scope.get<InteractionsReader>(),
        taskFeedbackConfigPublisher = scope.get<TaskFeedbackConfigPublisher>(),
        performanceReader = scope.get<PerformanceReader>(),
        externalCoroutineScope = scope.get<CoroutineScope>(),
    )
}
