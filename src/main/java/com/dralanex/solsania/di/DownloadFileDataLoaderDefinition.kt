/*
 * Creates a DownloadFileDataLoader for Koin without resolving anything; the scope and definition
 * parameters passed to invoke are both unused.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.data.service.DownloadFileDataLoader

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DownloadFileDataLoaderDefinition : (Scope, DefinitionParameters) -> DownloadFileDataLoader {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): DownloadFileDataLoader {
        return DownloadFileDataLoader()
    }
}
