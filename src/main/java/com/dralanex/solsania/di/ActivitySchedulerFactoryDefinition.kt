/*
 * Supplies the dependency container with a way to build the activity scheduler factory. A
 * stateless singleton function takes the current Koin scope, resolves every collaborator the
 * factory's constructor needs from that scope, and returns the assembled factory. Most arguments
 * are whole services looked up by type. The restart trigger is different: it is the restartStream
 * property read off the resolved ActivityStatusReader, so the factory receives that stream rather
 * than the reader. Lookups run in the order the arguments are written. Any lookup with no matching
 * definition in the scope makes Koin throw, so no factory is built.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.localization.ContentL10n
import com.dralanex.solsania.mirga.PerformanceQuery
import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.mirga.TaskNotifier
import com.dralanex.solsania.mirga.health.checker.MirgaHealthCheckerType
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistWriter
import com.dralanex.solsania.service.activity.progress.ActivityProgressWriter
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.environment.Environment
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusReader
import com.dralanex.solsania.service.scheduler.QuincyDataProvider
import com.dralanex.solsania.service.scheduler.activity.ActivitySchedulerFactory
import com.dralanex.solsania.service.scheduler.activity.explainer.ExplainerActivityYAMLParser
import com.dralanex.solsania.service.scheduler.activity.flyer.FlyerActivityYAMLParser
import com.dralanex.solsania.service.scheduler.activity.flyer.task.TaskScheduler
import com.dralanex.solsania.service.scheduler.activity.multiline.MultilineScoreYAMLActivityParser
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.step.state.StepStateWriter
import com.dralanex.solsania.service.task.TaskConfiguratorType
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.view.hud.feedback.FeedbackStoreType
import com.dralanex.solsania.view.multiline.score.MultilineScoreStoreType
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implements Function2 with Scope as the first parameter, which is the same shape as a Koin
 * definition lambda with a Scope receiver, so this object can be handed to a module wherever such
 * a lambda is expected.
 */
internal object ActivitySchedulerFactoryDefinition : Function2<Scope, DefinitionParameters, ActivitySchedulerFactory> {

    /**
     * Named arguments bind each resolved value to its constructor parameter, including pairs whose
     * names differ, such as the PlaylistWriter passed as taskStateWriter and the
     * TaskAppStateServiceType passed as taskStartHandler.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): ActivitySchedulerFactory =
        ActivitySchedulerFactory(
            taskScheduler = scope.get<TaskScheduler>(),
            configuration = scope.get<Configuration>(),
            contentL10n = scope.get<ContentL10n>(),
            dataProvider = scope.get<QuincyDataProvider>(),
            musicalTimeSource = scope.get<MusicalTimeSource>(),
            mirgaHealthChecker = scope.get<MirgaHealthCheckerType>(),
            stepStateWriter = scope.get<StepStateWriter>(),
            dralanexOneActivityProgressWriter = scope.get<ActivityProgressWriter>(),
            taskStateWriter = scope.get<PlaylistWriter>(),
            performanceReader = scope.get<PerformanceReader>(),
            taskNotifier = scope.get<TaskNotifier>(),
            environment = scope.get<Environment>(),
            playItemStateReader = scope.get<PlayItemStatusReader>(),
            taskStartHandler = scope.get<TaskAppStateServiceType>(),
            performanceQuery = scope.get<PerformanceQuery>(),
            feedbackStore = scope.get<FeedbackStoreType>(),
            restartTrigger = scope.get<ActivityStatusReader>().restartStream,
            coroutineScope = scope.get<CoroutineScope>(),
            taskConfigurator = scope.get<TaskConfiguratorType>(),
            flyerActivityParser = scope.get<FlyerActivityYAMLParser>(),
            explainerActivityParser = scope.get<ExplainerActivityYAMLParser>(),
            multilineScoreYAMLActivityParser = scope.get<MultilineScoreYAMLActivityParser>(),
            multilineScoreStore = scope.get<MultilineScoreStoreType>(),
            playedBackMusicService = scope.get<PlayedBackMusicTrackingService>(),
        )
}
