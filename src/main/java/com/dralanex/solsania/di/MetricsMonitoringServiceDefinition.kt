/*
 * Assembles a MetricsMonitoringService for Koin from ten positional arguments: seven readers and
 * services resolved by type, the mirgaConfig field of the bound Configuration, a literal false,
 * and the bound CoroutineScope. The false is fixed here and cannot be changed through any binding.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.mirga.MonitoringReader
import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusReader
import com.dralanex.solsania.service.tracking.MetricsMonitoringService
import com.dralanex.solsania.service.tracking.TrackingService
import com.dralanex.solsania.service.tracking.UIPerformanceServiceType

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MetricsMonitoringServiceDefinition : (Scope, DefinitionParameters) -> MetricsMonitoringService {
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): MetricsMonitoringService {
        // Each scope.get throws if its type is unbound; Configuration is fetched only to read
        // mirgaConfig once, when this definition runs.
        return MetricsMonitoringService(
            scope.get<PerformanceReader>(),
            scope.get<MonitoringReader>(),
            scope.get<PlaylistReader>(),
            scope.get<PlayItemStatusReader>(),
            scope.get<UIPerformanceServiceType>(),
            scope.get<TrackingService>(),
            scope.get<SystemTiming>(),
            scope.get<Configuration>().mirgaConfig,
            false,
            scope.get<CoroutineScope>(),
        )
    }
}
