/*
 * Builds a MirgaTrackingService for Koin from the bound TrackingService and the binding for
 * TaskAppStateServiceType, so it depends on whatever implementation is registered for that type;
 * resolution throws if either binding is missing.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.tracking.MirgaTrackingService
import com.dralanex.solsania.service.tracking.TrackingService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MirgaTrackingServiceDefinition : (Scope, DefinitionParameters) -> MirgaTrackingService {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): MirgaTrackingService {
        return MirgaTrackingService(
            scope.get<TrackingService>(),
            scope.get<TaskAppStateServiceType>(),
        )
    }
}
