/*
 * Assembles the PerformanceMonitoringService from four pieces resolved through Koin: the
 * performance stream exposed by MetricsMonitoringService, the AlertService, the debugMode setting
 * from Configuration and the application CoroutineScope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.service.tracking.MetricsMonitoringService
import com.dralanex.solsania.view.alerts.AlertService
import com.dralanex.solsania.view.hud.lowperformance.PerformanceMonitoringService
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PerformanceMonitoringServiceDefinition : Function2<Scope, DefinitionParameters, PerformanceMonitoringService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PerformanceMonitoringService =
        PerformanceMonitoringService(
            performanceStream = scope
                .get<MetricsMonitoringService>()
                .performanceStream,
            alertService = scope.get<AlertService>(),
            debugMode = scope
                .get<Configuration>()
                .debugMode,
            applicationScope = scope.get<CoroutineScope>(),
        )
}
