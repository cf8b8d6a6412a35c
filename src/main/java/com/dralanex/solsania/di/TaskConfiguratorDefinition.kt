/*
 * Creates a TaskConfigurator from the app Configuration, the interactions reader, the task
 * feedback config service and publisher, the task app state service, played-back music tracking,
 * the flyer activity YAML parser and a coroutine scope. Every one of them is looked up in the
 * scope passed to invoke.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.service.scheduler.activity.flyer.FlyerActivityYAMLParser
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.task.TaskConfigurator
import com.dralanex.solsania.service.task.TaskFeedbackConfigPublisher
import com.dralanex.solsania.service.task.TaskFeedbackConfigServiceType
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TaskConfiguratorDefinition : Function2<Scope, DefinitionParameters, TaskConfigurator> {
    /**
     * Feedback config is resolved under two types, the service interface and the publisher, so the
     * scope must resolve both; the lookups run top to bottom and stop at the first one Koin cannot
     * resolve.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ) = TaskConfigurator(
        configuration = scope.get<Configuration>(),
        interactionsReader = scope.get<InteractionsReader>(),
        taskFeedbackConfigService = scope.get<TaskFeedbackConfigServiceType>(),
        taskFeedbackConfigPublisher = scope.get<TaskFeedbackConfigPublisher>(),
        taskAppStateService = scope.get<TaskAppStateServiceType>(),
        playedBackMusicTrackingService = scope.get<PlayedBackMusicTrackingService>(),
        flyerActivityYAMLParser = scope.get<FlyerActivityYAMLParser>(),
        externalCoroutineScope = scope.get<CoroutineScope>(),
    )
}
