/*
 * Produces the Retrofit instance for Koin from the environment config's base URL and the shared
 * OkHttpClient.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.environment.EnvironmentService

import okhttp3.OkHttpClient

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import retrofit2.Retrofit

internal object RetrofitDefinition : (Scope, DefinitionParameters) -> Retrofit {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
        // Retrofit.Builder.baseUrl rejects a URL whose path does not end in a slash, so a
        // misconfigured environment URL fails here when the Retrofit instance is resolved.
        return Retrofit.Builder()
            .baseUrl(scope.get<EnvironmentService>().config.baseURLQuincyDownloadableAssets)
            .client(scope.get<OkHttpClient>())
            .build()
    }
}
