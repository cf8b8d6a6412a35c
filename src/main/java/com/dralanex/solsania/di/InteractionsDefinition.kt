/*
 * Creates the Interactions model from the task app-state service and the application
 * CoroutineScope, both pulled from Koin when the definition runs.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InteractionsDefinition : Function2<Scope, DefinitionParameters, Interactions> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Interactions =
        Interactions(
            appStateServiceType = scope.get<TaskAppStateServiceType>(),
            applicationScope = scope.get<CoroutineScope>(),
        )
}
