/*
 * Builds a SystemAlertDialogService for Koin from the TrackingService binding in the given scope;
 * the service receives whatever implementation is bound to that type, and resolution throws if
 * none is.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.tracking.TrackingService
import com.dralanex.solsania.view.alerts.system.SystemAlertDialogService

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SystemAlertDialogServiceDefinition : (Scope, DefinitionParameters) -> SystemAlertDialogService {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): SystemAlertDialogService {
        return SystemAlertDialogService(
            scope.get<TrackingService>(),
        )
    }
}
