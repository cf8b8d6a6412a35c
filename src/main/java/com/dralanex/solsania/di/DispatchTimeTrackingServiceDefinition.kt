/*
 * Supplies Koin with a new DispatchTimeTrackingService on each invocation; it needs nothing from
 * the scope, and any definition parameters are ignored.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.tracking.DispatchTimeTrackingService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DispatchTimeTrackingServiceDefinition : (Scope, DefinitionParameters) -> DispatchTimeTrackingService {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): DispatchTimeTrackingService {
        return DispatchTimeTrackingService()
    }
}
