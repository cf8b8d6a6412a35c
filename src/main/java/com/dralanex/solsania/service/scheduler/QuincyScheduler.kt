/*
 * Runs a step's activities one after another. prepare downloads the step through the asset
 * processor and stores its activity schedulers. launch then starts the first activity and chains
 * each success into the next. launch also subscribes to the exit, next, skip and restart streams
 * of the interactions reader: exit, next and skip report a navigation reason to the caller, while
 * skip and restart move to or replay an activity. currentIndex is shared by the chaining callback
 * and the stream handlers. launch works on the list stored by the last successful prepare, and
 * with an empty list it reports ILLEGAL_CONTENT.
 */
package com.dralanex.solsania.service.scheduler

import com.dralanex.solsania.app.NavigationReason
import com.dralanex.solsania.errors.SchedulerException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationWriter
import com.dralanex.solsania.service.activity.status.ActivityStatusWriter
import com.dralanex.solsania.service.scheduler.activity.ActivityScheduler
import com.dralanex.solsania.service.scheduler.models.QuincyStep
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.util.Resettable
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class QuincyScheduler(
    private val assetsProcessor: QuincyAssetProcessor,
    private val interactionsReader: InteractionsReader,
    private val pauseMenuConfigWriter: PauseMenuConfigurationWriter,
    private val activityStatusWriter: ActivityStatusWriter,
    private val playedBackMusicTracker: PlayedBackMusicTrackingService,
    private val scope: CoroutineScope,
) : QuincySchedulerType,
    Resettable {
    /**
     * Replaced on each successful prepare and cleared by reset; currentIndex points into it.
     */
    private var activitySchedulers = mutableListOf<ActivityScheduler>()
    private var currentActivity: ActivityScheduler? = null
    private var currentIndex = 0
    /**
     * Each launch call adds four collector jobs here, and reset cancels them.
     */
    private val streamJobs = mutableListOf<Job>()

    /**
     * Cancels the collectors first, so no stream event can act on the index or list while they are
     * cleared; afterwards the scheduler is back to its state before prepare.
     */
    override fun reset() {
        streamJobs.forEach { it.cancel() }
        streamJobs.clear()
        currentActivity = null
        currentIndex = 0
        activitySchedulers.clear()
    }

    override fun prepare(
        stepId: String,
        completed: (Result<QuincyStep>) -> Unit,
    ) {
        // On success the list is stored before completed is invoked, so a launch called from
        // inside completed already sees the new activities.
        assetsProcessor.download(stepId) { result ->
            result.onSuccess {
                activitySchedulers = it.activitySchedulers.toMutableList()
                completed.invoke(Result.success(it.step))
            }
            result.exceptionOrNull()?.let { failure ->
                completed.invoke(Result.failure(failure))
            }
        }
    }

    override fun launch(
        stepId: String,
        completed: (Result<NavigationReason>) -> Unit,
    ) {
        // Handed down the whole chain of activities. Overall success is only logged and never
        // calls completed, so the caller hears about success only through navigation reasons from
        // the streams; failures are forwarded.
        val activityCompletion: (Result<Unit>) -> Unit = { result ->
            if (result.isSuccess) {
                SLog.i(TAG, "All Activities finished")
            }
            result.exceptionOrNull()?.let { failure -> completed.invoke(Result.failure(failure)) }
        }

        interactionsReader.exitStream.onEach {
            completed(Result.success(NavigationReason.EXIT_BUTTON))
        }.launchIn(scope).also { streamJobs += it }

        interactionsReader.nextStream.onEach {
            completed(Result.success(NavigationReason.NEXT_BUTTON))
        }.launchIn(scope).also { streamJobs += it }

        interactionsReader.skipStream.onEach {
            // Advances only when another activity follows. For example, with 3 activities and
            // currentIndex 1 it moves to 2 and launches it, while at index 2 it stays put.
            // NEXT_BUTTON is reported in both cases.
            if (currentIndex + 1 < activitySchedulers.size) {
                SLog.d(TAG, "Skip Activity")
                currentIndex += 1
                activityStatusWriter.resetActivity(RestartEvent.NO_CHANGE)
                launchActivity(
                    scheduler = activitySchedulers[currentIndex],
                    activityCompletion,
                )
            }
            completed(Result.success(NavigationReason.NEXT_BUTTON))
        }.launchIn(scope).also { streamJobs += it }

        interactionsReader.restartStream.onEach {
            SLog.d(TAG, "Restart Activity")
            activityStatusWriter.resetActivity(it)

            // After the last activity succeeds, the chaining callback leaves currentIndex equal to
            // size, so this clamp makes restart replay the last one; with size 3, index 3 becomes
            // 2.
            if (currentIndex >= activitySchedulers.size) {
                currentIndex = activitySchedulers.size - 1
            }
            playedBackMusicTracker.publish()
            launchActivity(
                scheduler = activitySchedulers[currentIndex],
                activityCompletion,
            )
        }.launchIn(scope).also { streamJobs += it }

        // Only the first activity starts here; the following ones are started by launchActivity's
        // success callback.
        activitySchedulers.firstOrNull()?.let { activity ->
            launchActivity(activity, activityCompletion)
        } ?: run {
            SLog.d(TAG, "given step does not contain any activity")
            completed.invoke(
                Result.failure(
                    SchedulerException(
                        identifier = SchedulerException.Identifier.ILLEGAL_CONTENT,
                        resourceId = "stepId",
                        resourceValue = stepId,
                    ),
                ),
            )
        }
    }

    private fun launchActivity(
        scheduler: ActivityScheduler,
        completed: (Result<Unit>) -> Unit,
    ) {
        // Marks the activity as started in a separate coroutine, so it may run after the
        // synchronous setup below.
        scope.launch {
            activityStatusWriter.activityStarted(scheduler.type)
        }
        configurePlayedBackMusicTracking(scheduler)
        currentActivity = scheduler
        // On success, moves currentIndex on and launches the next activity, or reports completion
        // when none are left. For example, with 2 activities, success at index 0 launches index 1,
        // and success at index 1 sets the index to 2 and reports success.
        val activityCompletion: (Result<Unit>) -> Unit = { result ->
            result.onSuccess {
                currentIndex += 1
                if (currentIndex >= activitySchedulers.size) {
                    completed.invoke(Result.success(Unit))
                } else {
                    launchActivity(activitySchedulers[currentIndex], completed)
                }
            }
            result.exceptionOrNull()?.let {
                    failure ->
                completed.invoke(Result.failure(failure))
            }
        }
        // Set before launch, so the pause menu already reflects this activity's dragging setting
        // while it runs.
        pauseMenuConfigWriter.setDraggingEnabled(scheduler.isDraggingEnabled)
        currentActivity?.launch(activityCompletion)
    }

    /*
     * Based on the activity's license information, this method sets the song id to retrieve licensed music
     * information from and the activation status of the entire tracking service
     */
    private fun configurePlayedBackMusicTracking(scheduler: ActivityScheduler) {
        // The song id is only set when one is given; otherwise the tracker keeps its previous id.
        scheduler.licenseTrackingInfo?.songId?.let { songId -> playedBackMusicTracker.setSongId(songId) }
        // Tracking stays active when there is no license info or no active flag.
        val isTrackingActive = scheduler.licenseTrackingInfo?.active ?: true
        playedBackMusicTracker.setIsActivated(isTrackingActive)
    }
}
