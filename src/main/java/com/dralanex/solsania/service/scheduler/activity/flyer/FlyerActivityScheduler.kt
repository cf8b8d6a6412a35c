/*
 * Runs one flyer activity: it reads the activity YAML, evaluates its scheduler script in a
 * JavaScript context, and hands each task the script yields to the task scheduler. The init block
 * parses the model, gathers images and download resources, and subscribes to the performance and
 * restart streams. After launch, each task runs through schedule, taskScheduled and
 * handleEndingTask. handleEndingTask either chains the next task after a spacing offset or
 * finishes the activity. The performance stream callbacks and the timing callbacks share the
 * mutable ending-task fields, the latest score and the latest performance data.
 */
package com.dralanex.solsania.service.scheduler.activity.flyer

import com.dralanex.solsania.app.AppConfig
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory
import com.dralanex.mirga.wrapper.model.AggregatedPerformance
import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.mirga.wrapper.model.MIRTaskMode
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.errors.FlyerActivitySchedulerException
import com.dralanex.solsania.errors.SchedulerException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.extension.isFunction
import com.dralanex.solsania.extension.readContent
import com.dralanex.solsania.extension.withTrailingSlash
import com.dralanex.solsania.localization.ContentL10n
import com.dralanex.solsania.mirga.PerformanceQuery
import com.dralanex.solsania.mirga.health.checker.MirgaHealthCheckerType
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.PerformanceData
import com.dralanex.solsania.model.systemtiming.time.ExecutionHandle
import com.dralanex.solsania.model.task.TaskResources
import com.dralanex.solsania.service.activity.progress.ActivityProgressModel
import com.dralanex.solsania.service.activity.progress.ActivityProgressWriter
import com.dralanex.solsania.service.javaScript.JavaScript
import com.dralanex.solsania.service.lessonfeedback.AdaptivePracticeLoopServiceType
import com.dralanex.solsania.service.scheduler.QuincyDataProvider
import com.dralanex.solsania.service.scheduler.activity.ActivityScheduler
import com.dralanex.solsania.service.scheduler.activity.flyer.task.FlyerTaskContext
import com.dralanex.solsania.service.scheduler.activity.flyer.task.TaskScheduler
import com.dralanex.solsania.service.scheduler.models.QuincyActivity
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppState
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.step.state.StepState
import com.dralanex.solsania.service.step.state.StepStateWriter
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.service.task.TaskConfiguratorType
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.service.tracking.PracticeLoopTrackingServiceType
import com.dralanex.solsania.service.tracking.Tracking
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.hud.feedback.FeedbackStoreType
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.liquidplayer.javascript.JSFunction

/**
 * Construct only once the activity YAML and the scheduler script can be read from the data
 * provider, because init reads and parses the document eagerly. The streams are collected in the
 * given scope from construction on, before launch is called.
 */
class FlyerActivityScheduler(
    val activity: QuincyActivity,
    private val configuration: Configuration,
    private val quincyDataProvider: QuincyDataProvider,
    private val activityParser: FlyerActivityYAMLParser,
    private val musicalTimeSource: MusicalTimeSource,
    private val taskScheduler: TaskScheduler,
    private val stepStateWriter: StepStateWriter,
    private val activityProgressWriter: ActivityProgressWriter,
    private val taskAppStateService: TaskAppStateServiceType,
    private val mirgaHealthChecker: MirgaHealthCheckerType,
    performanceStream: Flow<AggregatedPerformance>,
    performanceDataStream: Flow<PerformanceData>,
    private val performanceQuery: PerformanceQuery,
    private val contentL10n: ContentL10n,
    private val feedbackStore: FeedbackStoreType,
    private val taskConfigurator: TaskConfiguratorType,
    private val playedBackMusicTracker: PlayedBackMusicTrackingService,
    private val adaptivePracticeLoop: AdaptivePracticeLoopServiceType,
    private val practiceLoopTracking: PracticeLoopTrackingServiceType,
    restartStream: Flow<RestartEvent>,
    scope: CoroutineScope,
) : ActivityScheduler {
  override val type = QuincyActivity.ActivityType.flyer

  /**
   * Assigned in launch. Every caller runs after launch, because endingTaskContext stays null until
   * a task that launch started reaches its end time.
   */
  private lateinit var completed: (Result<Unit>) -> Unit

  /**
   * These hold the task waiting for its end, set only when the end time fires; handleEndingTask
   * does nothing while endingTaskContext is null.
   */
  private var endingTaskContext: FlyerTaskContext? = null
  private var endingTaskEndTime: Double = 0.0
  /**
   * Latest greedy score from the aggregated performance stream, used as the task score when the
   * task ends.
   */
  private var latestPerformance: Double = 0.0
  override var assetsToDownload: List<TaskResources> = emptyList()
  override var imagesToPrepare: List<String> = emptyList()
  override var licenseTrackingInfo: YAMLModel.LicenseTracking? = null
  override var isDraggingEnabled: Boolean = true

  private var latestPerformanceData = PerformanceData.empty()
  /**
   * The lambda reads the fields each time it is called, so a task context always sees the current
   * score and data rather than values from when it was built.
   */
  private var performanceDataProvider: (() -> Pair<Double, PerformanceData>) =
      { Pair(latestPerformance, latestPerformanceData) }

  /**
   * The template doubles as the scheduler name passed to loadFirstTask; baseDir adds a trailing
   * slash so resource paths can be appended directly.
   */
  data class FlyerActivity(
      val activity: YAMLModel.ActivityWrapper,
      val template: String,
      val quincyActivity: QuincyActivity
  ) {
    val name = quincyActivity.name
    val directory = quincyActivity.directory
    val baseDir = directory.withTrailingSlash()
  }

  /**
   * One context is shared by every task in the activity, so globals defined by the scheduler
   * script stay visible to later tasks.
   */
  private val jsContext = JavaScript(quincyDataProvider)
  private var currentActivity: FlyerActivity

  init {
    val activityDocument = quincyDataProvider.getActivities(activity.name, activity.directory)
    // Jackson maps the YAML text onto ActivityModel; a malformed document throws here, during
    // construction, not in launch.
    val activityModel =
        ObjectMapper(YAMLFactory()).readValue(activityDocument, YAMLModel.ActivityModel::class.java)
    val template = activityModel.template
    val activityWrapper = YAMLModel.ActivityWrapper(activityModel, jsContext)
    // This context has no performance provider and is used only to collect the flyer items to
    // prepare.
    val taskContext =
        FlyerTaskContext(
            activity = activityWrapper,
            baseDir = activity.directory,
            jsContext = jsContext,
            contentL10n = contentL10n,
            feedbackStore = feedbackStore,
            mixpanelExperiments = configuration.mixpanelExperiments)
    currentActivity =
        FlyerActivity(
            activity = YAMLModel.ActivityWrapper(activityModel, jsContext),
            template = template,
            quincyActivity = activity)

    imagesToPrepare = activityParser.getAllFlyerItemsForPreparation(activityModel, taskContext)
    assetsToDownload =
        activityParser.getAllDownloadResources(
            activity = activityModel, baseDir = currentActivity.baseDir)

    performanceStream
        .onEach {
          latestPerformance = it.greedy.toDouble()
        }
        .launchIn(scope)
    // Each emission also tries to end the pending task. Data that arrives before the end time only
    // updates the field, because endingTaskContext is still null then.
    performanceDataStream
        .onEach {
          latestPerformanceData = it
          handleEndingTask()
        }
        .launchIn(scope)

    // A restart clears the recorded activity progress; it does not stop or reschedule the running
    // task.
    restartStream.onEach { activityProgressWriter.reset() }.launchIn(scope)
  }

  override fun launch(completion: (Result<Unit>) -> Unit) {
    completed = completion
    try {
      handleCurrentActivityScheduled()
      // The order matters: the script is evaluated and its first task obtained, then the task
      // context is built, then the task is scheduled. A failure at any step ends the activity
      // through completion instead of being thrown.
      schedule(taskContext = loadTaskContext(quincyTask = loadFirstTask(currentActivity.template)))
    } catch (e: Exception) {
      completed(
          Result.failure(
              FlyerActivitySchedulerException(
                  identifier = FlyerActivitySchedulerException.Identifier.LAUNCH_ERROR, cause = e)))
    } catch (e: SchedulerException) {
      // SchedulerException is no Exception, so a script that returns no task is reported here
      completed(Result.failure(e))
    }
  }

  /**
   * Evaluates the scheduler script and then calls the global function named after the template
   * with the activity's JS model. The value that function returns must itself be a function, which
   * is the first task.
   */
  private fun loadFirstTask(schedulerName: String): JSFunction {
    val schedule = quincyDataProvider.getScheduler(schedulerName)
    val task = schedule.readContent()
    jsContext.evaluateScript(task)

    val function = jsContext.property(schedulerName).toFunction()
    val scheduleResult = function.call(jsContext, currentActivity.activity.jsModel)

    // a scheduler that returns nothing is reported as illegal content
    return if (scheduleResult != null && scheduleResult.isFunction()) scheduleResult.toFunction()
        else throw SchedulerException(
            SchedulerException.Identifier.ILLEGAL_CONTENT, "task", scheduleResult.toString())
  }

  /**
   * The app state is set before the JS task runs so the script sees it. A script error is only
   * logged and the context is returned anyway, so scheduling goes on with whatever the script had
   * set before it failed.
   */
  private fun loadTaskContext(quincyTask: JSFunction): FlyerTaskContext {
    val taskContext =
        FlyerTaskContext(
                activity = currentActivity.activity,
                baseDir = currentActivity.baseDir,
                jsContext = jsContext,
                performanceDataProvider = performanceDataProvider,
                contentL10n = contentL10n,
                feedbackStore = feedbackStore,
                mixpanelExperiments = configuration.mixpanelExperiments)
            .apply { this.taskAppState = taskAppStateService.currentAppState }
    try {
      quincyTask.call(jsContext, taskContext.jsTaskContext)
    } catch (e: Exception) {
      SLog.e(TAG, "Evaluating JS error", e)
    }
    return taskContext
  }

  private fun schedule(taskContext: FlyerTaskContext) {
    val task = taskConfigurator.configureTask(taskContext)

    // clear the performance data memory
    latestPerformanceData = PerformanceData.empty()

    // The callback receives the task's end time. Only an IOException is turned into a
    // TASK_SCHEDULING_FAILED result here.
    taskScheduler.schedule(task) { endTime ->
      try {
        if (task.type == MIRTaskMode.OFF_TIME) {
          startHealthCheck()
        }

        taskScheduled(taskContext, endTime)
      } catch (e: IOException) {
        completed(
            Result.failure(
                FlyerActivitySchedulerException(
                    identifier =
                        FlyerActivitySchedulerException.Identifier.TASK_SCHEDULING_FAILED, cause = e)))
      }
    }
  }

  private fun taskScheduled(taskContext: FlyerTaskContext, endTime: Double) {
    stepStateWriter.publishStepState(StepState.TASK_STARTED)
    handleTaskScheduled(taskContext)

    // At the end time, the pending fields are set and performance data is requested. A fallback
    // call is also queued one time unit later in case the data never comes.
    musicalTimeSource.executeAt(endTime) {
      SLog.i(TAG, "triggering performance data")
      endingTaskContext = taskContext
      endingTaskEndTime = endTime
      performanceQuery.queryPerformanceData()
      scheduledHandleEndingTask =
          musicalTimeSource.systemTiming.let {
            it.executor.executeIn(position = it.now() + 1) { handleEndingTask() }
          }
    }
  }

  // we need this var to cancel handleEndingTask internal closure when we receive performance data
  private var scheduledHandleEndingTask: ExecutionHandle? = null

  // runs when performance data arrives, or from the fallback scheduled 1 sec after the task end
  // if no performance data is received, latestPerformanceData stays empty
  // else, the task is ended with the received latestPerformanceData
  private fun handleEndingTask() {
    // Clearing endingTaskContext first makes this run once per task: whichever of the data arrival
    // or the fallback comes second finds it null and returns.
    endingTaskContext?.let { taskContext ->
      val endTime = endingTaskEndTime
      endingTaskContext = null

      // When the data arrival wins, the queued fallback is cancelled so it cannot fire against a
      // later task.
      scheduledHandleEndingTask?.let { musicalTimeSource.systemTiming.executor.cancel(it) }
      scheduledHandleEndingTask = null

      if (latestPerformanceData == PerformanceData.empty())
          SLog.e(TAG, "performance Data not received, ending task without it")

      // The app state is refreshed before onFinished so the script's finish handler sees the state
      // at the task's end.
      taskContext.taskAppState = taskAppStateService.currentAppState

      val eventObject = taskContext.onFinished()

      val activitySummary = FlyerActivitySummaryParser.getFlyerActivitySummary(eventObject)
      val playingMistakes = taskContext.playingMistakes

      val score = latestPerformance
      // The comparison is strict: with a threshold of 0.8, a score of exactly 0.8 counts as
      // failure.
      val success = score > taskContext.taskSuccessThreshold
      try {
        val completedTaskEvent =
            activitySummary.trackingEvents?.firstOrNull {
              it.key == ActivityProgressModel.EventType.TASK_COMPLETED.value
            }

        // Only a string value is stored as activity feedback; a missing event, a missing key or a
        // value of another type leaves it unchanged.
        completedTaskEvent?.info?.get(Tracking.Info.UserInterface.QUALITATIVE_FEEDBACK.value).let {
          if (it is String) {
            taskAppStateService.setActivityFeedback(TaskAppState.ActivityFeedback(it))
          }
        }

        publishTaskCompleted(
            endingTaskContext = taskContext,
            success = success,
            score = score,
            playingMistakes = playingMistakes,
            metadata = (completedTaskEvent?.info ?: mapOf()) + practiceLoopTracking.taskTally())

        // This is an equality test, so the looped event is published only on an ending where the
        // count is exactly 2.
        if (taskContext.completedLoops == numberOfTaskLoopsForTracking) {
          publishTaskLooped(taskContext)
        }

        playedBackMusicTracker.publish()
      } catch (e: Exception) {
        completed(
            Result.failure(
                FlyerActivitySchedulerException(
                    identifier =
                        FlyerActivitySchedulerException.Identifier.SEGMENT_ID_NOT_AVAILABLE,
                    cause = e)))
        return
      }

      val nextTask = activitySummary.nextTask
      if (nextTask != null && nextTask.isObject()) {
        activitySummary.feedback?.let { stepStateWriter.publishSummaryFeedback(it) }
        // The next task starts a spacing offset after this task's end time, not after the data
        // arrived. Its script runs only then, in loadTaskContext.
        musicalTimeSource.executeAt(endTime, offset = AppConfig.SchedulingConfig.taskSpacingDuration) {
          val quincyTaskContext: FlyerTaskContext
          try {
            quincyTaskContext = loadTaskContext(quincyTask = nextTask)
            schedule(taskContext = quincyTaskContext)
          } catch (e: Exception) {
            completed(
                Result.failure(
                    FlyerActivitySchedulerException(
                        identifier =
                            FlyerActivitySchedulerException.Identifier.TASK_SCHEDULING_FAILED,
                        cause = e)))
          }
        }
      } else {
        // With no next task object, completion is reported first, then the summary feedback (a
        // default one if the script gave none), then the activity-completed progress.
        completed(Result.success(Unit))
        stepStateWriter.publishSummaryFeedback(
            feedback = activitySummary.feedback ?: SummaryFeedback.finishedActivityDefault)
        publishCurrentActivityCompleted()
      }
    }
  }

  /**
   * Records the activity as scheduled and primes the music tracker with its name and template
   * before any task runs.
   */
  private fun handleCurrentActivityScheduled() {
    activityProgressWriter.setActivityScheduled(
        id = currentActivity.name,
        directory = currentActivity.directory,
        template = currentActivity.template)

    playedBackMusicTracker.setLessonStepName(currentActivity.name)
    playedBackMusicTracker.setTemplate(currentActivity.template)
  }

  private fun publishCurrentActivityCompleted() {
    activityProgressWriter.setActivityCompleted(
        id = currentActivity.name, metadata = practiceLoopTracking.stepTally())
  }

  /**
   * Called for each task as it starts. It resets and enables the adaptive practice loop, so loop
   * state never carries over from the previous task.
   */
  private fun handleTaskScheduled(endingTaskContext: FlyerTaskContext) {
    val segmentId = endingTaskContext.getMandatorySegmentId()
    activityProgressWriter.setTaskScheduled(
        segmentId = segmentId, successThreshold = endingTaskContext.taskSuccessThreshold)

    playedBackMusicTracker.setTaskId(segmentId)
    adaptivePracticeLoop.reset()
    adaptivePracticeLoop.setEnabled(true)
  }

  private fun publishTaskCompleted(
      endingTaskContext: FlyerTaskContext,
      success: Boolean,
      score: Double,
      playingMistakes: Map<ActivityProgressModel.PlayingMistake, Boolean>,
      metadata: Map<String, Any>? = null
  ) {
    val segmentId = endingTaskContext.getMandatorySegmentId()
    activityProgressWriter.setTaskCompleted(
        segmentId = segmentId,
        success = success,
        score = score,
        playingMistakes = playingMistakes,
        metadata = metadata)
  }

  private fun publishTaskLooped(endingTaskContext: FlyerTaskContext) {
    val segmentId = endingTaskContext.getMandatorySegmentId()
    activityProgressWriter.setTaskLooped(
        segmentId = segmentId, successThreshold = endingTaskContext.taskSuccessThreshold)
  }

  /**
   * A linear conversion is anchored with musical time 0 at the current system time and the task
   * tempo. Converting startPlayTime through it and subtracting now gives how far ahead of now the
   * playing starts, which is passed to the health checker.
   */
  private fun startHealthCheck() {
    val activeAppState = taskAppStateService.currentAppState

    val currentMirConversion = MIRLinearMusicalTime(
      referenceSystemTime = musicalTimeSource.systemTiming.now(),
      referenceMusicalTime = 0.0,
      tempo = activeAppState.currentTaskTempo
    )

    mirgaHealthChecker.startHealthCheck(
      currentMirConversion.systemTimeAt(activeAppState.startPlayTime) - musicalTimeSource.systemTiming.now()
    )
  }

  private companion object {
    @Deprecated(
        "We are using in this function number of completed loops to decide if we should track task as looped, we should try to move this logic to android, we use this, because we have situation with skill quiz, that it is using flyer, and it will be looped, but "
    )
    /**
     * Compared with completedLoops in handleEndingTask.
     */
    const val numberOfTaskLoopsForTracking = 2
  }
}
