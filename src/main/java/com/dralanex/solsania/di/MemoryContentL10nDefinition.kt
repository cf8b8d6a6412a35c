/*
 * Builds MemoryContentL10n for Koin from the bound DataProvider and an AssetsFileDataLoader
 * created inline rather than resolved, so each invocation makes its own loader;
 * scope.androidContext() throws unless an Android context was registered with Koin.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.data.service.AssetsFileDataLoader
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.localization.MemoryContentL10n

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MemoryContentL10nDefinition : (Scope, DefinitionParameters) -> MemoryContentL10n {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): MemoryContentL10n {
        return MemoryContentL10n(
            scope.get<DataProvider>(),
            AssetsFileDataLoader(scope.androidContext()),
            true
        )
    }
}
