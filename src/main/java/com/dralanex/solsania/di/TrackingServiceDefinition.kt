package com.dralanex.solsania.di

import com.dralanex.solsania.app.Dralanex1Interface
import com.dralanex.solsania.service.tracking.Dralanex1TrackingService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrackingServiceDefinition : (Scope, DefinitionParameters) -> Dralanex1TrackingService {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): Dralanex1TrackingService {
        // The scope is asked for Dralanex1Interface twice, once per callback, and resolution fails
        // if no binding exists.
        return Dralanex1TrackingService(
            scope.get<Dralanex1Interface>().trackingCallback,
            scope.get<Dralanex1Interface>().uiTrackingCallback
        )
    }
}
