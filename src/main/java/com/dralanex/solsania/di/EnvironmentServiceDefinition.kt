/*
 * Builds the environment service for Koin from two values of the resolved Configuration: its
 * environment and its quincyHostOverride.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.service.environment.EnvironmentService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnvironmentServiceDefinition : Function2<Scope, DefinitionParameters, EnvironmentService> {

    /**
     * Configuration is looked up once for each field, and the service gets the plain values, not
     * the Configuration itself.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): EnvironmentService =
        EnvironmentService(
            environment = scope.get<Configuration>().environment,
            quincyHostOverride = scope.get<Configuration>().quincyHostOverride
        )
}
