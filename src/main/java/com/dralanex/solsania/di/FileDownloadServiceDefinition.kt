/*
 * Supplies FileDownloadService to Koin by having the Retrofit instance resolved from the scope
 * generate an implementation of the service interface.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.hopkins.service.networking.retrofit.FileDownloadService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object FileDownloadServiceDefinition : (Scope, DefinitionParameters) -> FileDownloadService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FileDownloadService {
        val retrofit = scope.get<Retrofit>()
        // Retrofit.create builds a proxy from the interface's annotated methods.
        return retrofit.create(FileDownloadService::class.java)
    }
}
