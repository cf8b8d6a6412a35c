/*
 * Builds the flyer activity YAML parser for Koin from a data provider, a data loader and the
 * content localization, all resolved from the current scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.data.service.DataLoader
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.localization.ContentL10n
import com.dralanex.solsania.service.scheduler.activity.flyer.FlyerActivityYAMLParser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FlyerActivityYAMLParserDefinition : Function2<Scope, DefinitionParameters, FlyerActivityYAMLParser> {

    /**
     * DataProvider and DataLoader come from the data.service package and are distinct from the
     * scheduler's QuincyDataProvider; each is resolved by its own type.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): FlyerActivityYAMLParser =
        FlyerActivityYAMLParser(
            dataProvider = scope.get<DataProvider>(),
            dataLoader = scope.get<DataLoader>(),
            contentL10n = scope.get<ContentL10n>(),
        )
}
