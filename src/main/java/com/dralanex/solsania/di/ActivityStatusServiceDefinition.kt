/*
 * Builds the activity status service for Koin by giving it a coroutine scope resolved from the
 * current scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.activity.status.ActivityStatusService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ActivityStatusServiceDefinition : Function2<Scope, DefinitionParameters, ActivityStatusService> {

    /**
     * The get call has no explicit type argument; Kotlin infers it from the constructor's
     * coroutineScope parameter.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): ActivityStatusService =
        ActivityStatusService(
            coroutineScope = scope.get(),
        )
}
