/*
 * Supplies an UnzipService built with its no-argument constructor; nothing is resolved from the
 * scope and the definition parameters go unused.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.service.resource.unzip.UnzipService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UnzipServiceDefinition : Function2<Scope, DefinitionParameters, UnzipService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UnzipService = UnzipService()
}
