/*
 * Builds the step state service for Koin, giving it a coroutine scope resolved from the current
 * scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.step.state.StepStateService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object StepStateServiceDefinition : Function2<Scope, DefinitionParameters, StepStateService> {

    /**
     * As in ActivityStatusServiceDefinition, the get call's type is inferred from the
     * constructor's coroutineScope parameter.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): StepStateService =
        StepStateService(
            coroutineScope = scope.get(),
        )
}
