/*
 * Builds an AVMediaConverter for Koin with no dependencies, ignoring both the scope and any
 * definition parameters passed to invoke.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.util.AVMediaConverter

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AVMediaConverterDefinition : (Scope, DefinitionParameters) -> AVMediaConverter {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): AVMediaConverter {
        return AVMediaConverter()
    }
}
