/*
 * Builds the scheduler for one activity by switching on its type and handing each concrete
 * scheduler only the collaborators it needs, out of one pool of injected services. Every scheduler
 * built here receives the same coroutine scope and musical time source instances. Three of the
 * four types also receive the same playlist writer and play item status reader. After the branch
 * builds a scheduler, the activity's license tracking info is copied onto it, so callers get it
 * already set. Nothing here catches exceptions, so an IOException raised while building a
 * scheduler reaches the caller.
 */
package com.dralanex.solsania.service.scheduler.activity

import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.localization.ContentL10n
import com.dralanex.solsania.mirga.PerformanceQuery
import com.dralanex.solsania.mirga.PerformanceReader
import com.dralanex.solsania.mirga.TaskNotifier
import com.dralanex.solsania.mirga.health.checker.MirgaHealthCheckerType
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistWriter
import com.dralanex.solsania.service.activity.progress.ActivityProgressWriter
import com.dralanex.solsania.service.environment.Environment
import com.dralanex.solsania.service.lessonfeedback.AdaptivePracticeLoopServiceType
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusReader
import com.dralanex.solsania.service.scheduler.QuincyDataProvider
import com.dralanex.solsania.service.scheduler.activity.explainer.ExplainerActivityScheduler
import com.dralanex.solsania.service.scheduler.activity.explainer.ExplainerActivityYAMLParser
import com.dralanex.solsania.service.scheduler.activity.flyer.FlyerActivityScheduler
import com.dralanex.solsania.service.scheduler.activity.flyer.FlyerActivityYAMLParser
import com.dralanex.solsania.service.scheduler.activity.flyer.task.TaskScheduler
import com.dralanex.solsania.service.scheduler.activity.multiline.MultilineScoreScheduler
import com.dralanex.solsania.service.scheduler.activity.multiline.MultilineScoreYAMLActivityParser
import com.dralanex.solsania.service.scheduler.activity.video.VideoActivityParser
import com.dralanex.solsania.service.scheduler.activity.video.VideoActivityScheduler
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.step.state.StepStateWriter
import com.dralanex.solsania.service.task.TaskConfiguratorType
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.service.tracking.PracticeLoopTrackingServiceType
import com.dralanex.solsania.view.hud.feedback.FeedbackStoreType
import com.dralanex.solsania.view.multiline.score.MultilineScoreStoreType
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Holds one instance of each dependency for the factory's lifetime, and every createScheduler call
 * passes these same instances on. The only object created fresh per call is the video parser.
 */
class ActivitySchedulerFactory(
    private val taskScheduler: TaskScheduler,
    private val configuration: Configuration,
    private val contentL10n: ContentL10n,
    private val quincyDataProvider: QuincyDataProvider,
    private val musicalTimeSource: MusicalTimeSource,
    private val mirgaHealthChecker: MirgaHealthCheckerType,
    private val stepStateWriter: StepStateWriter,
    private val activityProgressWriter: ActivityProgressWriter,
    private val playlistWriter: PlaylistWriter,
    private val performanceReader: PerformanceReader,
    private val taskNotifier: TaskNotifier,
    private val environment: Environment,
    private val playItemStatusReader: PlayItemStatusReader,
    private val taskAppStateService: TaskAppStateServiceType,
    private val performanceQuery: PerformanceQuery,
    private val feedbackStore: FeedbackStoreType,
    private val restartStream: Flow<RestartEvent>,
    private val scope: CoroutineScope,
    private val taskConfigurator: TaskConfiguratorType,
    private val flyerActivityParser: FlyerActivityYAMLParser,
    private val explainerActivityParser: ExplainerActivityYAMLParser,
    private val multilineScoreParser: MultilineScoreYAMLActivityParser,
    private val multilineScoreStore: MultilineScoreStoreType,
    private val playedBackMusicTracker: PlayedBackMusicTrackingService,
    private val adaptivePracticeLoop: AdaptivePracticeLoopServiceType,
    private val practiceLoopTracking: PracticeLoopTrackingServiceType,
) : ActivitySchedulerFactoryType {

    // The annotation lets Java callers see the checked IOException. Any such exception thrown by a
    // constructor or parser call below propagates unhandled.
    @Throws(IOException::class)
    override fun createScheduler(activity: QuincyActivity): ActivityScheduler =
        when (activity.type) {
            // The when is used as an expression with no else branch, so it must cover every
            // ActivityType, and a new type will not compile until a branch is added here.
            // Explainer gets the parser, playlist writer, status reader and task notifier, but
            // none of the performance or feedback services.
            QuincyActivity.ActivityType.explainer ->
                ExplainerActivityScheduler(
                    activity = activity,
                    playlistWriter = playlistWriter,
                    activityParser = explainerActivityParser,
                    musicalTimeSource = musicalTimeSource,
                    quincyDataProvider = quincyDataProvider,
                    playItemStatusReader = playItemStatusReader,
                    taskNotifier = taskNotifier,
                    scope = scope,
                )
            // Flyer needs the widest set of services: task scheduling, step and progress writers,
            // health checking, performance data, feedback, practice loop services and the restart
            // stream. Both performance streams are read from the one performanceReader, so
            // aggregated and raw performance come from the same source.
            QuincyActivity.ActivityType.flyer ->
                FlyerActivityScheduler(
                    activity = activity,
                    configuration = configuration,
                    quincyDataProvider = quincyDataProvider,
                    activityParser = flyerActivityParser,
                    musicalTimeSource = musicalTimeSource,
                    taskScheduler = taskScheduler,
                    stepStateWriter = stepStateWriter,
                    activityProgressWriter = activityProgressWriter,
                    taskAppStateService = taskAppStateService,
                    mirgaHealthChecker = mirgaHealthChecker,
                    performanceStream = performanceReader.aggregatedPerformanceStream,
                    performanceDataStream = performanceReader.performanceDataStream,
                    performanceQuery = performanceQuery,
                    contentL10n = contentL10n,
                    feedbackStore = feedbackStore,
                    taskConfigurator = taskConfigurator,
                    playedBackMusicTracker = playedBackMusicTracker,
                    adaptivePracticeLoop = adaptivePracticeLoop,
                    practiceLoopTracking = practiceLoopTracking,
                    restartStream = restartStream,
                    scope = scope,
                )
            // Unlike the other branches, the video scheduler is not given the activity itself. A
            // new VideoActivityParser wrapping the activity and environment is built on each call,
            // and the scheduler reaches the activity only through that parser.
            QuincyActivity.ActivityType.video ->
                VideoActivityScheduler(
                    activityParser = VideoActivityParser(activity, environment = environment),
                    musicalTimeSource = musicalTimeSource,
                    playlistWriter = playlistWriter,
                    playItemStatusReader = playItemStatusReader,
                    scope = scope,
                )
            // Besides flyer, multiline is the only branch given the activityProgressWriter. It
            // pairs its parser with the shared multiline score store.
            QuincyActivity.ActivityType.multiline ->
                MultilineScoreScheduler(
                    activity = activity,
                    musicalTimeSource = musicalTimeSource,
                    playlistWriter = playlistWriter,
                    playItemStatusReader = playItemStatusReader,
                    quincyDataProvider = quincyDataProvider,
                    parser = multilineScoreParser,
                    store = multilineScoreStore,
                    activityProgressWriter = activityProgressWriter,
                    scope = scope,
                )
        }.apply {
            // Runs after whichever branch was taken, so every scheduler type gets the license
            // tracking info without any constructor taking it. It overwrites any value a
            // constructor may have set.
            this.licenseTrackingInfo = activity.licenseTrackingInfo
        }
}
