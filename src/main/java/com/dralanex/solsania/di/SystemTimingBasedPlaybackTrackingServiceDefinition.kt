/*
 * Creates the SystemTimingBasedPlaybackTrackingService, combining the TrackingService,
 * SystemTiming and task app-state service from Koin with a song id taken from the configuration.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.tracking.SystemTimingBasedPlaybackTrackingService
import com.dralanex.solsania.service.tracking.TrackingService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SystemTimingBasedPlaybackTrackingServiceDefinition : Function2<Scope, DefinitionParameters, SystemTimingBasedPlaybackTrackingService> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SystemTimingBasedPlaybackTrackingService =
        SystemTimingBasedPlaybackTrackingService(
            trackingService = scope.get<TrackingService>(),
            systemTiming = scope.get<SystemTiming>(),
            taskAppStateServiceType = scope.get<TaskAppStateServiceType>(),
            songId = scope.get<Configuration>().contentConfig?.eddieSongId,
        )
}
