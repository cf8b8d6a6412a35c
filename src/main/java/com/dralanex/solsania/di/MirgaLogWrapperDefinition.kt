/*
 * Provides a MirgaLogWrapper through its no-argument constructor; neither the Koin scope nor the
 * parameters are consulted, so nothing else must be registered first.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.logs.MirgaLogWrapper

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MirgaLogWrapperDefinition : Function2<Scope, DefinitionParameters, MirgaLogWrapper> {
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): MirgaLogWrapper = MirgaLogWrapper()
}
