/*
 * Creates a UIPerformanceService whose only dependency is the CoroutineScope found in the Koin
 * scope, so that scope must provide a CoroutineScope before this runs.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.tracking.UIPerformanceService

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UIPerformanceServiceDefinition : Function2<Scope, DefinitionParameters, UIPerformanceService> {
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): UIPerformanceService =
        UIPerformanceService(
            externalCoroutineScope = scope.get<CoroutineScope>(),
        )
}
