/*
 * Wraps the MirgaDataRecorderWrapper held in the Koin scope in a new MirgaDataRecorder, so the
 * recorder depends on whatever wrapper that scope supplies.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.MirgaDataRecorder
import com.dralanex.mirga.wrapper.MirgaDataRecorderWrapper

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MirgaDataRecorderDefinition : Function2<Scope, DefinitionParameters, MirgaDataRecorder> {
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): MirgaDataRecorder = MirgaDataRecorder(scope.get<MirgaDataRecorderWrapper>())
}
