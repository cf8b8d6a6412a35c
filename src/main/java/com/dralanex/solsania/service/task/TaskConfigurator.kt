/*
 * Turns a flyer task context into a ready Task: it parses the task, adjusts its repetition item,
 * sets music tracking, pushes the context's flags into the feedback config service, and copies the
 * resulting feedback and pause menu configs onto the task before handing it to the app state
 * service. For as long as the scope lives, it also listens to the interactions feedback stream. On
 * each event it refreshes the feedback and hand video flags from the current app state and
 * publishes the recomputed config. Both paths share the feedback config service's flags and the
 * last configured context. The stream handler therefore uses whichever context configureTask
 * stored most recently, and before the first configureTask it refreshes only the feedback flag.
 */
package com.dralanex.solsania.service.task

import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.playlist.item.TaskRepetitionPlayItem
import com.dralanex.solsania.model.task.PauseMenuConfig
import com.dralanex.solsania.model.task.Task
import com.dralanex.solsania.service.scheduler.activity.flyer.FlyerActivityYAMLParser
import com.dralanex.solsania.service.scheduler.activity.flyer.task.FlyerTaskContext
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TaskConfigurator(
    private val configuration: Configuration,
    interactionsReader: InteractionsReader,
    private val taskFeedbackConfigService: TaskFeedbackConfigServiceType,
    taskFeedbackConfigPublisher: TaskFeedbackConfigPublisher,
    private val taskAppStateService: TaskAppStateServiceType,
    private val playedBackMusicTracker: PlayedBackMusicTrackingService,
    private val activityParser: FlyerActivityYAMLParser,
    scope: CoroutineScope
) : TaskConfiguratorType {

    /**
     * Last context passed to configureTask, null until the first call; it is used to detect a
     * restart of the same segment and by the stream handler for hand video visibility.
     */
    private var currentFlyerTaskContext: FlyerTaskContext? = null

    init {
        interactionsReader
            .feedbackStream
            .onEach {
                // Feedback follows the app state's input processing flag rather than the
                // context's, so a change made while the task runs is reflected in the next
                // published config.
                taskFeedbackConfigService.setFeedback(taskAppStateService.currentAppState.inputProcessingEnabled)

                currentFlyerTaskContext?.let {
                    val handVideoVisible = it.getHandVideoVisible(taskAppStateService.currentAppState.inputProcessingEnabled)
                    taskFeedbackConfigService.setHandVideoVisible(handVideoVisible)
                }
                val feedbackConfig = taskFeedbackConfigService.currentFeedbackConfig()
                // The publisher launches its own coroutine, so this returns before the config is
                // emitted.
                taskFeedbackConfigPublisher.publishFeedbackConfig(feedbackConfig)
            }
            .launchIn(scope)
    }

    override fun configureTask(flyerTaskContext: FlyerTaskContext): Task {
        val task = activityParser.createTaskFromQuincy(flyerTaskContext)
        // The repetition item is replaced with an adjusted copy only when the task has one.
        task.taskRepetition?.let { task.taskRepetition = configureTaskRepetionItem(it, flyerTaskContext) }
        // Must run before currentFlyerTaskContext is overwritten below, since it compares against
        // the previous context; this path only ever sets the restart flag to true.
        if (currentFlyerTaskContext != null &&
            flyerTaskContext.getMandatorySegmentId() == currentFlyerTaskContext?.getMandatorySegmentId()
        ) {
            taskAppStateService.setTaskIsRestarted(true)
        }

        val licenseTrackingInfo = activityParser.getLicenseTrackingInfo(flyerTaskContext)

        // When the first value is missing, tracking is activated.
        licenseTrackingInfo.first?.let {
            playedBackMusicTracker.setIsActivated(it)
        } ?: playedBackMusicTracker.setIsActivated(true)

        // When the second value is missing, the song id already set on the tracker is left
        // unchanged.
        licenseTrackingInfo.second?.let {
            playedBackMusicTracker.setSongId(it)
        }

        currentFlyerTaskContext = flyerTaskContext

        val inputProcessingEnabled = flyerTaskContext.inputProcessingEnabled
        val isFeedbackSwitchingAllowed = isFeedbackSwitchingAllowed(flyerTaskContext)
        taskFeedbackConfigService.setFeedback(inputProcessingEnabled)
        taskFeedbackConfigService.setFeedbackSwitchingAllowed(isFeedbackSwitchingAllowed)
        taskFeedbackConfigService.setPlay(flyerTaskContext.play)
        taskFeedbackConfigService.setOnlyGreenKeyHighlights(flyerTaskContext.onlyGreenKeyHighlights)
        taskFeedbackConfigService.setPlaybarFeedback(flyerTaskContext.playbarFeedback)
        taskFeedbackConfigService.setFlyerFeedback(flyerTaskContext.flyerFeedback)
        // Key highlights default to on when the task has no hand video item.
        taskFeedbackConfigService.setKeyHighlightsFeedback(task.handVideoItem?.showOverlays ?: true)
        val handVideoVisible = flyerTaskContext.getHandVideoVisible(inputProcessingEnabled)
        taskFeedbackConfigService.setHandVideoVisible(handVideoVisible)
        // Read only after every setter above, because the service builds the config from the flags
        // set so far.
        task.feedbackConfig = taskFeedbackConfigService.currentFeedbackConfig()

        task.pauseMenuConfig = PauseMenuConfig(
            isTempoChangeable = flyerTaskContext.isTempoChangeable,
            isMetronomeActive = flyerTaskContext.metronomeActive
        )

        // The app state is initialized only after the task carries its feedback and pause menu
        // configs.
        taskAppStateService.initialize(task)
        taskAppStateService.setInitialFeedbackStatus(inputProcessingEnabled)
        taskAppStateService.setFeedbackSwitchingAllowed(isFeedbackSwitchingAllowed)

        return task
    }

    /**
     * Enabling echo cancellation in the configuration forbids switching whatever the context
     * allows; for example, echoCancellation true gives false.
     */
    private fun isFeedbackSwitchingAllowed(flyerTaskContext: FlyerTaskContext): Boolean {
        return configuration.mirgaConfig.echoCancellation.not() && flyerTaskContext.inputProcessingSwitchingAllowed
    }

    private fun configureTaskRepetionItem(
        taskRepetionItem: TaskRepetitionPlayItem,
        context: FlyerTaskContext
    ): TaskRepetitionPlayItem {
        // A null loop count counts as 0. With repeat 3, a count of 2 gives animated true and
        // removeAtEndOfTask true, because it is the last loop. A null repeat counts as 0, so removeAtEndOfTask
        // stays false for any non-negative count.
        val completedLoops = context.completedLoops ?: 0
        // Returns a copy and leaves the item passed in unchanged.
        return taskRepetionItem.copy(
            animated = completedLoops != 0,
            removeAtEndOfTask = (context.activity.getModel().config.repeat ?: 0) == completedLoops + 1
        )
    }
}
