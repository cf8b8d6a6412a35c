/*
 * Builds a RetrofitResourceLoaderFactory from the FileDownloadService and CoroutineScope that it
 * resolves by type from a Koin scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.hopkins.service.networking.retrofit.FileDownloadService
import com.dralanex.solsania.hopkins.service.networking.retrofit.RetrofitResourceLoaderFactory
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RetrofitResourceLoaderFactoryDefinition : (Scope, DefinitionParameters) -> RetrofitResourceLoaderFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RetrofitResourceLoaderFactory {
        // The download service is resolved through the container, so whatever FileDownloadService
        // the scope provides is what the factory uses for downloads.
        return RetrofitResourceLoaderFactory(
            fileDownloadService = scope.get<FileDownloadService>(),
            ioCoroutineScope = scope.get<CoroutineScope>()
        )
    }
}
