/*
 * Constructs a TaskFeedbackConfigService from the task app state service, the app Configuration
 * and a coroutine scope, all taken from the Koin scope given to invoke.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.task.TaskFeedbackConfigService

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TaskFeedbackConfigServiceDefinition : Function2<Scope, DefinitionParameters, TaskFeedbackConfigService> {
    /**
     * The inferred result is the concrete TaskFeedbackConfigService, whereas
     * TaskConfiguratorDefinition looks up TaskFeedbackConfigServiceType.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ) = TaskFeedbackConfigService(
        taskAppStateService = scope.get<TaskAppStateServiceType>(),
        configuration = scope.get<Configuration>(),
        externalCoroutineScope = scope.get<CoroutineScope>(),
    )
}
