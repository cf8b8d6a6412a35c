/*
 * Builds a QuincyAssetHandler, the widest definition here, from thirteen inputs taken from a Koin
 * scope. One input is a release tag from Configuration. The others cover media caching, unzipping,
 * data access, step reading, activity scheduling, resource loading, loading and alert
 * notification, timing, navigation and a coroutine scope. Kotlin evaluates named arguments in the
 * order they are written, so the scope lookups run from top to bottom. If one lookup fails, the
 * lookups after it never run.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.data.service.DataProvider
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.service.loading.notifier.LoadingNotifierWriter
import com.dralanex.solsania.service.media.preloader.MediaManagerType
import com.dralanex.solsania.service.navigator.Navigator
import com.dralanex.solsania.service.resource.loading.ResourceLoadingServiceInterface
import com.dralanex.solsania.service.resource.unzip.UnzipServiceType
import com.dralanex.solsania.service.scheduler.QuincyAssetHandler
import com.dralanex.solsania.service.scheduler.QuincyStepReader
import com.dralanex.solsania.service.scheduler.activity.ActivitySchedulerFactoryType
import com.dralanex.solsania.view.alerts.AlertService
import com.dralanex.solsania.view.alerts.AlertServiceNotifierWriter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object QuincyAssetHandlerDefinition : (Scope, DefinitionParameters) -> QuincyAssetHandler {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuincyAssetHandler {
        // contentConfig is nullable and is read with a safe call. When Configuration has no
        // contentConfig, quincyReleaseTag is passed as null instead of throwing. AlertService and
        // AlertServiceNotifierWriter are resolved as two separate lookups.
        return QuincyAssetHandler(
            quincyReleaseTag = scope.get<Configuration>().contentConfig?.quincyReleaseTag,
            mediaManager = scope.get<MediaManagerType>(),
            unzipService = scope.get<UnzipServiceType>(),
            dataProvider = scope.get<DataProvider>(),
            quincyStepReader = scope.get<QuincyStepReader>(),
            activitySchedulerFactory = scope.get<ActivitySchedulerFactoryType>(),
            resourceLoadingService = scope.get<ResourceLoadingServiceInterface>(),
            loadingNotifierWriter = scope.get<LoadingNotifierWriter>(),
            alertService = scope.get<AlertService>(),
            alertServiceNotifierWriter = scope.get<AlertServiceNotifierWriter>(),
            systemTiming = scope.get<SystemTiming>(),
            navigator = scope.get<Navigator>(),
            ioCoroutineScope = scope.get<CoroutineScope>()
        )
    }
}
