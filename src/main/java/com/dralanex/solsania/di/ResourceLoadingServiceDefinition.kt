/*
 * Builds a ResourceLoadingService from a Koin scope. It takes a loader factory, the Environment
 * and a coroutine scope, plus the Android Context that was registered with Koin.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.hopkins.service.networking.ResourceLoaderFactory
import com.dralanex.solsania.service.environment.Environment
import com.dralanex.solsania.service.resource.loading.ResourceLoadingService
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResourceLoadingServiceDefinition : (Scope, DefinitionParameters) -> ResourceLoadingService {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ResourceLoadingService {
        // applicationContext comes from Koin's androidContext() extension rather than from a typed
        // get. That call returns the Context supplied when Koin was started, and it fails if no
        // Context was registered.
        return ResourceLoadingService(
            resourceLoaderFactory = scope.get<ResourceLoaderFactory>(),
            environment = scope.get<Environment>(),
            applicationContext = scope.androidContext(),
            ioCoroutineScope = scope.get<CoroutineScope>()
        )
    }
}
