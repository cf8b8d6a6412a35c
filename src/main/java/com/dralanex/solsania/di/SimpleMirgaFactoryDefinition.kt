/*
 * Builds a SimpleMirgaFactory configured with the mirgaConfig section of the Configuration
 * resolved from a Koin scope.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.factory.SimpleMirgaFactory
import com.dralanex.solsania.app.Configuration
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SimpleMirgaFactoryDefinition : (Scope, DefinitionParameters) -> SimpleMirgaFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SimpleMirgaFactory {
        // Only the mirgaConfig property is passed on; the rest of Configuration stays out of the
        // factory.
        return SimpleMirgaFactory(
            mirgaConfig = scope.get<Configuration>().mirgaConfig
        )
    }
}
