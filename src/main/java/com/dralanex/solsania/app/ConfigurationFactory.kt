/*
 * Koin definition function that reads the activity's config.configuration each time it runs,
 * ignoring the scope and parameters it receives.
 */
package com.dralanex.solsania.app

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class ConfigurationFactory(private val activity: DralanexActivity) :
    Function2<Scope, DefinitionParameters, Configuration> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): Configuration = activity.config.configuration
}
