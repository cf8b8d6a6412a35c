/*
 * Turns each Task into a set of timed playlist entries and places the tasks back to back on the
 * musical timeline. schedule works out a start time, moves the shared nextTaskTime cursor forward
 * by the task's duration, and then passes the updated cursor to the caller. A restart event resets
 * that cursor to zero. The tempo item is enqueued first, with a callback that notifies the task.
 * The remaining media is enqueued only inside the callback of the feedback-config publish, all
 * offset from the same start time, and cleanUp stops listening for restarts.
 */
package com.dralanex.solsania.service.scheduler.activity.flyer.task

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.errors.FlyerTaskSchedulerException
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.mirga.TaskNotifier
import com.dralanex.solsania.model.interactions.RestartEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistWriter
import com.dralanex.solsania.model.playlist.item.AudioPlayItem
import com.dralanex.solsania.model.playlist.item.AudioTrackPlayItem
import com.dralanex.solsania.model.playlist.item.MIDIOutPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.model.playlist.item.TaskPlayItem
import com.dralanex.solsania.model.playlist.item.TempoPlayItem
import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationWriter
import com.dralanex.solsania.model.task.Task
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.task.TaskFeedbackConfigPublisher
import com.dralanex.solsania.util.logger.SLog

import kotlin.math.ceil
import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FlyerTaskScheduler(
    private val playlist: PlaylistWriter,
    private var musicalTimeSource: MusicalTimeSource,
    private val taskNotifier: TaskNotifier,
    private val taskAppStateService: TaskAppStateServiceType,
    private val taskFeedbackConfigPublisher: TaskFeedbackConfigPublisher,
    private val pauseMenuConfigWriter: PauseMenuConfigurationWriter,
    restartStream: Flow<RestartEvent>,
    scope: CoroutineScope
): TaskScheduler {

    /**
     * Holds the restart-stream collection started in init, so that cleanUp can cancel it.
     */
    private val jobs: MutableList<Job> = mutableListOf()

    /**
     * Musical time at which the most recently scheduled task ends, which is the earliest start for
     * the next one; it starts at 0.0 and is reset to 0.0 on restart.
     */
    private var nextTaskTime = 0.0

    /**
     * The callback receives nextTaskTime after scheduling, which is the scheduled task's start
     * plus its duration.
     */
    override fun schedule(task: Task, whenScheduled: (scheduledMusicalTime: Double) -> Unit) {
        scheduleWithReadyMedia(task = task)
        whenScheduled(nextTaskTime)
    }

    init {
        // Clearing the cursor lets the first task after a restart start at the next whole unit
        // from now instead of waiting for the end of the old run.
        jobs.add(restartStream.onEach {
            this.nextTaskTime = 0.0
        }.launchIn(scope))
    }

    private fun scheduleWithReadyMedia(task: Task) {
        // Start on the next whole musical time unit at least 0.8 s ahead, but never before the previous task ends
        val startingAt = musicalTimeSource.positionAndTempo.musicalTimeAt(musicalTimeSource.systemTiming.now() + AppConfig.SchedulingConfig.schedulingOffset)
        // Rounds up to a whole unit, so 12.3 becomes 13.0 while 13.0 stays 13.0.
        val nextMeasure = ceil(startingAt)

        // With a cursor of 16.0 and nextMeasure 13.0 the task starts at 16.0; with a cursor of 8.0
        // it starts at 13.0.
        val startTime = max(this.nextTaskTime, nextMeasure)
        // A duration of 8.0 starting at 16.0 moves the cursor to 24.0.
        this.nextTaskTime = startTime + task.duration
        SLog.i(TAG, "starts at: $startTime -> image name: ${task.flyerItem.imageName}")
        val scheduledTime = startTime
        // The task's tempo is scaled by the current tempo factor, so 120 with a factor of 0.5
        // gives 60.
        val scaledTempo = task.tempo * taskAppStateService.currentAppState.currentTempoFactor
        SLog.i(TAG, "starts at: $startTime -> ${task.flyerItem.imageName} current tempo: $scaledTempo initial tempo: ${task.tempo}" )
        val tempoPlayItem = ScheduledItem(
            item = TempoPlayItem(tempo = scaledTempo),
            startAt = scheduledTime,
        )
        // The notifier runs from the playlist's callback, and inputProcessingEnabled is read only
        // when that callback fires.
        playlist.enqueueTempoPlayItem(item = tempoPlayItem) {
            taskNotifier.notify(
                task = task,
                inputProcessingEnabled = taskAppStateService.currentAppState.inputProcessingEnabled,
                time = scheduledTime
            )
        }

        // Everything below runs inside the publish callback, so nothing past the tempo item is
        // enqueued until that callback is invoked.
        taskFeedbackConfigPublisher.publishFeedbackConfig(config = task.feedbackConfig) {
            pauseMenuConfigWriter.apply {
                setTempoChangeable(taskAppStateService.currentAppState.isTempoChangeable)
                setLooping(taskAppStateService.loopingUIConfig)
                setFeedbackConfig(taskAppStateService.feedbackUIConfig)
                setMetronomeConfig(taskAppStateService.metronomeUIConfig)

                // The tempo text is looked up by the current factor; if that factor has no entry,
                // an error is logged and the text is left as it was.
                AppConfig.tempoSettings[taskAppStateService.currentAppState.currentTempoFactor]?.let {
                    setCurrentTempoText(it)
                } ?: run {
                    SLog.e(
                        this@FlyerTaskScheduler.TAG,
                        FlyerTaskSchedulerException(
                            FlyerTaskSchedulerException.Identifier.NO_TEMPO_TEXT_IN_SETTINGS,
                            taskAppStateService.currentAppState.currentTempoFactor.toString()
                        )
                    )
                }
            }
            playlist.enqueueTaskPlayItem(
                item = ScheduledItem(
                    item = TaskPlayItem(
                        taskId = task.id,
                        taskType = task.type
                    ),
                    startAt = scheduledTime
                )
            )

            // The voice-over lead-in becomes an offset using the scaled tempo: at 120 with
            // preTaskLength 2.0 it is 120/60*2.0 = 4.0. Without a voice-over the offset is 0.0.
            val voiceOverAudioStartOffset = task.startVoiceOver?.let { voiceOver ->
                val voiceOverItem = ScheduledItem(
                    item = voiceOver.audioPlayItem,
                    startAt = scheduledTime
                )
                playlist.enqueueSimpleAudioPlayItem(voiceOverItem)
                return@let ((scaledTempo / 60.0) * voiceOver.preTaskLength)
            } ?: run {
                0.0
            }

            val flyerItem = task.flyerItem
            val flyerPlayItem = ScheduledItem(
                item = flyerItem,
                startAt = scheduledTime
            )

            playlist.enqueueFlyerPlayItem(
                item = flyerPlayItem
            )

            // The backing track waits for the voice-over lead-in, while the cues below are timed
            // from the flyer's own offsets.
            task.backingTrack?.let {
                enqueueAudioPlayItem(
                    audioPlayItem = it,
                    startAt = voiceOverAudioStartOffset + scheduledTime
                )
            }

            task.listenAudioCue?.let {
                enqueueAudioPlayItem(
                    audioPlayItem = it,
                    startAt = flyerItem.startListen + scheduledTime
                )
            }

            task.playAudioCue?.let {
                enqueueAudioPlayItem(
                    audioPlayItem = it,
                    startAt = flyerItem.startPlay + scheduledTime
                )
            }

            task.countInMetronomeItem?.let {
                // Starts the count-in ticksPerClick times the sequence length before the play
                // point. For example, with startPlay 4.0, start 16.0, ticksPerClick 0.5 and four
                // entries, it starts at 16.0 + 4.0 - 2.0 = 18.0.
                val time = flyerItem.startPlay + scheduledTime - it.ticksPerClick * it.sequence.count()
                val scheduledMetronomeItem = ScheduledItem(
                    item = it,
                    startAt = time
                )
                SLog.d(TAG, "Did enqueue metronome item")
                playlist.enqueueCountInMetronomePlayItem(
                    item = scheduledMetronomeItem
                )
            }
            task.infiniteMetronomePlayItem?.let {
                // Unlike the count-in, the infinite metronome starts right at the play point.
                val time = flyerItem.startPlay + scheduledTime
                val scheduledMetronomeItem = ScheduledItem(
                    item = it,
                    startAt = time
                )
                SLog.d(TAG, "Did enqueue infinte metronome item")
                playlist.enqueueInfiniteMetronomePlayItem(
                    item = scheduledMetronomeItem
                )
            }

            task.handVideoItem?.let {
                val scheduledHandVideoItem = ScheduledItem(
                    item = it,
                    startAt = flyerItem.startPlay + scheduledTime
                )

                playlist.enqueueHandVideoItem(item = scheduledHandVideoItem)
            }

            task.taskRepetition?.let {
                // apply changes the task's own repetition item in place, setting its duration to
                // startPlay plus the flyer duration, for example 4.0 + 8.0 = 12.0.
                val scheduledTaskRepetitionItem = it.apply {
                    duration = flyerItem.startPlay + flyerItem.duration
                }.let {
                    ScheduledItem(
                        item = it,
                        startAt = scheduledTime
                    )
                }

                playlist.enqueueTaskRepetitionItem(
                    item = scheduledTaskRepetitionItem
                )
            }

            SLog.i(TAG, "finished scheduling ${task.flyerItem.imageName}")
        }
    }

    /**
     * Routes audio to the track queue or the MIDI queue by its runtime type; any other
     * AudioPlayItem subtype matches neither branch and is not enqueued.
     */
    private fun enqueueAudioPlayItem(audioPlayItem: AudioPlayItem, startAt: Double) {
        when (audioPlayItem) {
            is AudioTrackPlayItem -> {
                val audioTrackItem = ScheduledItem(
                    item = audioPlayItem,
                    startAt = startAt
                )
                playlist.enqueueAudioTrackPlayItem(
                    item = audioTrackItem
                )
            }
            is MIDIOutPlayItem -> {
                val audioTrackItem = ScheduledItem(
                    item = audioPlayItem,
                    startAt = startAt
                )
                playlist.enqueueMIDIPlayItem(
                    item = audioTrackItem
                )
            }
        }
    }

    /**
     * After cancellation, restart events no longer reset the cursor; the jobs list itself is not
     * cleared.
     */
    fun cleanUp() {
        jobs.forEach {
            it.cancel()
        }
    }
}
