/*
 * Builds the explainer activity YAML parser for Koin, giving it the content localization resolved
 * from the current scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.localization.ContentL10n
import com.dralanex.solsania.service.scheduler.activity.explainer.ExplainerActivityYAMLParser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ExplainerActivityYAMLParserDefinition : Function2<Scope, DefinitionParameters, ExplainerActivityYAMLParser> {

    /**
     * ContentL10n is the parser's only dependency here; if Koin has no definition for it, the get
     * call throws and no parser is built.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): ExplainerActivityYAMLParser =
        ExplainerActivityYAMLParser(
            contentL10n = scope.get<ContentL10n>(),
        )
}
