/*
 * Creates a MirgaSystemTiming around the Executor resolved from Koin, declaring the concrete
 * MirgaSystemTiming type as this definition's result.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.systemtiming.time.Executor
import com.dralanex.solsania.model.systemtiming.time.mirga.MirgaSystemTiming
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MirgaSystemTimingDefinition : Function2<Scope, DefinitionParameters, MirgaSystemTiming> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MirgaSystemTiming = MirgaSystemTiming(
        executor = scope.get<Executor>()
    )
}
