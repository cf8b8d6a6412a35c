/*
 * Builds the multiline score YAML activity parser for Koin with its no-argument constructor.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.scheduler.activity.multiline.MultilineScoreYAMLActivityParser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MultilineScoreYAMLActivityParserDefinition : Function2<Scope, DefinitionParameters, MultilineScoreYAMLActivityParser> {

    /**
     * Unlike the flyer and explainer parsers, this parser is given no localization or data source
     * from the scope.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): MultilineScoreYAMLActivityParser =
        MultilineScoreYAMLActivityParser()
}
