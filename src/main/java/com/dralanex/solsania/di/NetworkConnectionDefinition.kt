/*
 * Gives Koin a NetworkConnection constructed without arguments; the scope and definition
 * parameters are not consulted.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.network.NetworkConnection

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NetworkConnectionDefinition : (Scope, DefinitionParameters) -> NetworkConnection {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): NetworkConnection {
        return NetworkConnection()
    }
}
