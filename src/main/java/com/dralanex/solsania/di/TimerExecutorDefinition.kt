/*
 * Supplies a TimerExecutor from its no-argument constructor, with no lookups in the Koin scope and
 * a new instance on each call.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.systemtiming.executor.timer.TimerExecutor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TimerExecutorDefinition : Function2<Scope, DefinitionParameters, TimerExecutor> {
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): TimerExecutor = TimerExecutor()
}
