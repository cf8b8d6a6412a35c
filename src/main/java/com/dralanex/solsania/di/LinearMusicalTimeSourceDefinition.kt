/*
 * Constructs the LinearMusicalTimeSource from the playlist's tempo stream, system timing, the
 * application coroutine scope and the Mirga health checker, all resolved from Koin.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.mirga.health.checker.MirgaHealthCheckerType
import com.dralanex.solsania.model.musicaltime.LinearMusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LinearMusicalTimeSourceDefinition : Function2<Scope, DefinitionParameters, LinearMusicalTimeSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LinearMusicalTimeSource =
        LinearMusicalTimeSource(
            1000.0,
            tempoStream = scope.get<PlaylistReader>().tempoStream,
            systemTiming = scope.get<SystemTiming>(),
            applicationScope = scope.get<CoroutineScope>(),
            mirgaHealthChecker = scope.get<MirgaHealthCheckerType>(),
        )
}
