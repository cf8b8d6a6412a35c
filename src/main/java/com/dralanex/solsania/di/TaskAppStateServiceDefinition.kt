/*
 * Makes a TaskAppStateService for Koin without dependencies; invoke ignores the scope and
 * definition parameters and constructs a new instance on each call.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TaskAppStateServiceDefinition : (Scope, DefinitionParameters) -> TaskAppStateService {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): TaskAppStateService {
        return TaskAppStateService()
    }
}
