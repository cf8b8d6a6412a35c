/*
 * Builds the Quincy scheduler for Koin from an asset processor, the interactions reader, writers
 * for pause menu configuration and activity status, the played-back music tracking service and a
 * coroutine scope, all resolved from the current scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationWriter
import com.dralanex.solsania.service.activity.status.ActivityStatusWriter
import com.dralanex.solsania.service.scheduler.QuincyAssetProcessor
import com.dralanex.solsania.service.scheduler.QuincyScheduler
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuincySchedulerDefinition : Function2<Scope, DefinitionParameters, QuincyScheduler> {

    /**
     * PlayedBackMusicTrackingService is passed as playedBackSongInfoProvider. The activity
     * scheduler factory also receives this type as playedBackMusicService, so both get whatever
     * instance Koin's definition for it yields. ActivityStatusWriter here and ActivityStatusReader
     * in the scheduler factory are separate lookups.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): QuincyScheduler =
        QuincyScheduler(
            assetProcessor = scope.get<QuincyAssetProcessor>(),
            interactionsReader = scope.get<InteractionsReader>(),
            pauseMenuConfigurationWriter = scope.get<PauseMenuConfigurationWriter>(),
            activityStatusWriter = scope.get<ActivityStatusWriter>(),
            playedBackSongInfoProvider = scope.get<PlayedBackMusicTrackingService>(),
            coroutineScope = scope.get<CoroutineScope>(),
        )
}
