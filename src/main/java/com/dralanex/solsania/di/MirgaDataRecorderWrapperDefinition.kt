/*
 * Supplies a MirgaDataRecorderWrapper through its no-argument constructor; nothing is read from
 * the Koin scope or the parameters, so each call yields an independent instance.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.MirgaDataRecorderWrapper

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MirgaDataRecorderWrapperDefinition : Function2<Scope, DefinitionParameters, MirgaDataRecorderWrapper> {
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): MirgaDataRecorderWrapper = MirgaDataRecorderWrapper()
}
