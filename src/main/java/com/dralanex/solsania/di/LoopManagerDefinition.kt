/*
 * Assembles a LoopManager wired to the Mirga controller and tracking service, musical time, task
 * app state, both the read and write sides of interactions, system timing and a coroutine scope.
 * All eight come from the Koin scope passed to invoke, and each call builds a new LoopManager.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.MirgaController
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.service.LoopManager
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.tracking.MirgaTrackingServiceType

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoopManagerDefinition : Function2<Scope, DefinitionParameters, LoopManager> {
    /**
     * Interactions is requested twice, once as a reader and once as a writer, so the scope must
     * resolve both of those types; the lookups run top to bottom and stop at the first one that
     * fails.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): LoopManager =
        LoopManager(
            mirgaController = scope.get<MirgaController>(),
            mirgaTrackingService = scope.get<MirgaTrackingServiceType>(),
            musicalTimeSource = scope.get<MusicalTimeSource>(),
            taskAppStateService = scope.get<TaskAppStateServiceType>(),
            interactionsReader = scope.get<InteractionsReader>(),
            interactionsWriter = scope.get<InteractionsWriter>(),
            systemTiming = scope.get<SystemTiming>(),
            externalCoroutineScope = scope.get<CoroutineScope>(),
        )
}
