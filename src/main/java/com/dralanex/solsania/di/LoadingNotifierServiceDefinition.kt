/*
 * Builds a LoadingNotifierService whose only dependency is the CoroutineScope resolved from the
 * Koin scope that runs this definition.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.loading.notifier.LoadingNotifierService
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoadingNotifierServiceDefinition : (Scope, DefinitionParameters) -> LoadingNotifierService {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoadingNotifierService {

        // The coroutine scope comes from the container, so the service shares it with every other
        // definition that resolves CoroutineScope.
        return LoadingNotifierService(
            ioCoroutineScope = scope.get<CoroutineScope>()
        )
    }
}
