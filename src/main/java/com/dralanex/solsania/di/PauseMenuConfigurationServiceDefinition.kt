/*
 * Builds a PauseMenuConfigurationService for Koin from the CoroutineScope resolved in the given
 * scope; definition parameters are ignored, and resolution throws if no CoroutineScope is bound.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationService

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PauseMenuConfigurationServiceDefinition : (Scope, DefinitionParameters) -> PauseMenuConfigurationService {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): PauseMenuConfigurationService {
        return PauseMenuConfigurationService(
            scope.get<CoroutineScope>(),
        )
    }
}
