/*
 * Accumulates playback time across start/stop pairs measured with SystemTiming. On publish it
 * sends one playedBackMusic event through TrackingService with the total, the optional song, task,
 * step and template fields, and the tempo and metronome state read from the task app state.
 * playbackStarted counts overlapping starts but keeps only the first start time, and
 * playbackStopped adds the elapsed span only when that count returns to zero. publish closes any
 * open span, drops totals under the minimum, and then clears the per-session state; the setters
 * only fill fields that publish reads.
 */
package com.dralanex.solsania.service.tracking

import android.util.Log
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.util.logger.SLog

/**
 * Tracks playback of a music file and accumulates the total duration of playback.
 * The accumulated duration is only published if it reaches the minimum playback duration.
 */
class SystemTimingBasedPlaybackTrackingService(
    private val trackingService: TrackingService,
    private val systemTiming: SystemTiming,
    private val taskAppStateService: TaskAppStateServiceType,
    private val eddieSongId: Int?
) : PlayedBackMusicTrackingService {
    /**
     * Start of the currently open span; null means no span is open.
     */
    private var startedTime: Double? = null
    private var playedBackDuration = 0.0

    // not used so far
    private var trackingInfo: Map<String, Any>? = null
    private var taskId: String? = null
    private var lessonStepName: String? = null
    private var template: String? = null
    private var numberOfPlaybacks = 0
    private var songId: Int? = null

    /**
     * When false, publish discards all accumulated state without sending anything.
     */
    private var isActive = true

    companion object {
        // Minimum accumulated playback duration before an event is published
        const val MINIMUM_PLAYBACK_DURATION: Double = 5.0
    }

    /**
     * The count goes up on every call, even while a span is already open, so each start needs its
     * own stop; for example, two starts and one stop leave the count at 1 and the span still open.
     */
    override fun playbackStarted(time: Double?) {
        numberOfPlaybacks++

        if (startedTime != null) return

        // A time passed in by the caller becomes the span start; with null, the current system
        // timing is used instead.
        startedTime = time ?: systemTiming.now()
    }

    override fun playbackStopped() {
        // Does nothing when no span is open, so an extra stop leaves the count and the total
        // unchanged.
        startedTime?.let { time ->
            val endTime = systemTiming.now()
            // The count is floored at zero rather than going negative.
            if (numberOfPlaybacks > 0) numberOfPlaybacks--

            if (numberOfPlaybacks < 0) {
                SLog.e(TAG, "Negative number of playbacks")
                return
            } else if (numberOfPlaybacks != 0) {
                SLog.e(TAG, "Playback still running, can not stop")
                return
            }

            // Example: a start at 10.0 and a stop at 17.5 add 7.5 to the total.
            val duration = endTime - time
            if (duration < 0) {
                SLog.e(TAG, "Negative tracking duration")
                return
            }

            playedBackDuration += duration
            startedTime = null
        }
    }

    override fun setSongId(songId: Int) {
        this.songId = songId
    }

    override fun setIsActivated(isActive: Boolean) {
        this.isActive = isActive
    }

    override fun setTaskId(taskId: String) {
        this.taskId = taskId
    }

    override fun setLessonStepName(lessonStepName: String) {
        this.lessonStepName = lessonStepName
    }

    override fun setTemplate(template: String) {
        this.template = template
    }

    override fun publish() {
        if(!isActive) {
            SLog.d(TAG, "PlayedBackMusic Tracking is not activated")
            reset()
            return
        }

        // Forcing the count to zero makes playbackStopped close the span even if some starts were
        // never stopped, so time up to now is counted.
        if (startedTime != null) {
            numberOfPlaybacks = 0
            playbackStopped()
        }

        // Example: spans of 2.0 and 2.5 total 4.5, which is below 5.0, so nothing is sent and the
        // state is cleared.
        if (playedBackDuration < MINIMUM_PLAYBACK_DURATION) {
            Log.d(
                TAG,
                "Accumulated Playback did not exceed minimum duration",
            )
            reset()
            return
        }

        val trackingInfo = mutableMapOf<String, Any>(
            Tracking.Info.PlayedBackMusic.DURATION.value to playedBackDuration,
        )
        songId?.let {
            trackingInfo[Tracking.Info.PlayedBackMusic.SONG_ID.value] = it
        }

        taskId?.let {
            trackingInfo[Tracking.Info.PlayedBackMusic.TASK_ID.value] = it
        }

        lessonStepName?.let {
            trackingInfo[Tracking.Info.PlayedBackMusic.ID.value] = it
        }

        template?.let {
            trackingInfo[Tracking.Info.PlayedBackMusic.TEMPLATE.value] = it
        }

        val taskAppState = taskAppStateService.currentAppState
        // The tempo factor is sent as a percentage, so a factor of 0.75 is sent as 75.0.
        trackingInfo[Tracking.Info.PlayedBackMusic.TEMPO.value] = taskAppState.currentTempoFactor * 100.0
        trackingInfo[Tracking.Info.Metronome.METRONOME_ENABLED.value] = taskAppState.isInfiniteMetronomeRunning

        // This return comes before reset, so the total and the fields carry over into the next
        // publish.
        if(eddieSongId == null && songId == null) {
            SLog.d(TAG, "No content songId and no eddie songId provided! No tracking")
            return
        }

        trackingService.trackEvent(Tracking.Keys.PlayedBackMusic.PLAYBACK_MUSIC.value, trackingInfo)

        reset()
    }

    /**
     * Leaves isActive and the constructor values untouched, so activation persists across
     * sessions.
     */
    private fun reset() {
        startedTime = null
        playedBackDuration = 0.0
        trackingInfo = null
        taskId = null
        lessonStepName = null
        template = null
        numberOfPlaybacks = 0
        songId = null
    }
}
