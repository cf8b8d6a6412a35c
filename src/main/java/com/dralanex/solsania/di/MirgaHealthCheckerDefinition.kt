/*
 * Builds a MirgaHealthChecker from system timing, a coroutine scope and the drag-started stream of
 * the Interactions object held in the Koin scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.mirga.health.checker.MirgaHealthChecker
import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.model.systemtiming.time.SystemTiming

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MirgaHealthCheckerDefinition : Function2<Scope, DefinitionParameters, MirgaHealthChecker> {
    /**
     * The stream is fetched once, here at construction, so the checker receives that stream rather
     * than the Interactions object itself.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): MirgaHealthChecker =
        MirgaHealthChecker(
            systemTiming = scope.get<SystemTiming>(),
            dragStartedStream = scope.get<Interactions>().getDragStartedStream(),
            externalCoroutineScope = scope.get<CoroutineScope>(),
        )
}
